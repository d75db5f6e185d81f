/*
 * TrackerConstraint of kind 6, met only on a connected, metered network.
 */
package constraints;

import trackers.StateTracker;

public final class NetworkMeteredConstraint extends TrackerConstraint {
    public NetworkMeteredConstraint(StateTracker tracker) {
        super(tracker, 6);
    }
}
