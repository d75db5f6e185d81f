/*
 * Checks work items against one device condition picked by kind: appliesTo reads the matching
 * requirement from the item's constraints, and isConstrained says whether the tracker's current
 * state blocks it.
 */
package constraints;

import trackers.BatteryLevelTracker;
import trackers.StateTracker;
import work.WorkConstraints;
import work.WorkItem;

/** Kinds: 0 charging, 1 battery not low, 4 storage not low, 2 network connected, 3 unmetered, 5 not roaming, 6 metered. */
public class TrackerConstraint extends ConstraintCheck {
    /**
     * Indexed by kind, so the order must follow the kind numbers; a kind outside 0 to 6 throws in
     * simpleName.
     */
    private static final String[] NAMES = {"BatteryChargingConstraint", "BatteryNotLowConstraint", "NetworkConnectedConstraint",
            "NetworkUnmeteredConstraint", "StorageNotLowConstraint", "NetworkNotRoamingConstraint", "NetworkMeteredConstraint"};
    private final int kind;

    public TrackerConstraint(StateTracker tracker, int kind) {
        super(tracker);
        this.kind = kind;
    }

    /**
     * Shortcut for kind 1, battery not low.
     */
    public TrackerConstraint(BatteryLevelTracker tracker) {
        this(tracker, 1);
    }

    @Override
    public boolean appliesTo(WorkItem item) {
        WorkConstraints constraints = item.constraints;
        switch (kind) {
            case 0: return constraints.requiresCharging;
            case 1: return constraints.requiresBatteryNotLow;
            case 4: return constraints.requiresStorageNotLow;
            case 2: return constraints.requiredNetworkType == 1;
            case 3: return constraints.requiredNetworkType == 2;
            case 5: return constraints.requiredNetworkType == 3;
            // Kind 6 and any unlisted kind land here, needing network type 4.
            default: return constraints.requiredNetworkType == 4;
        }
    }

    @Override
    public boolean isConstrained(Object state) {
        // A Boolean state is blocked when false, whatever the kind.
        if (state instanceof Boolean) {
            return !(Boolean) state;
        }
        // Otherwise the state must be a NetworkState or the cast throws; for example, kind 3 with
        // a connected but metered network is blocked.
        StateTracker.NetworkState network = (StateTracker.NetworkState) state;
        switch (kind) {
            case 2: return !network.connected;
            case 3: return !network.connected || network.metered;
            case 5: return !network.connected || !network.notRoaming;
            default: return !network.connected || !network.metered;
        }
    }

    @Override
    public String simpleName() {
        return NAMES[kind];
    }
}
