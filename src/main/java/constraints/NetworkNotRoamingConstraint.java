/*
 * TrackerConstraint of kind 5, met only on a connected, not-roaming network.
 */
package constraints;

import trackers.StateTracker;

public final class NetworkNotRoamingConstraint extends TrackerConstraint {
    public NetworkNotRoamingConstraint(StateTracker tracker) {
        super(tracker, 5);
    }
}
