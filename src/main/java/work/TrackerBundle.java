/*
 * Builds one tracker for each device condition that work constraints read, all sharing the same
 * Context, and exposes them as final fields.
 */
package work;

import android.content.Context;

import trackers.BatteryLevelTracker;
import trackers.StateTracker;

/** The trackers of the device's state that work constraints read. */
public final class TrackerBundle {
    public final StateTracker batteryChargingTracker;
    public final BatteryLevelTracker batteryNotLowTracker;
    public final StateTracker storageNotLowTracker;
    public final StateTracker networkStateTracker;

    public TrackerBundle(Context context) {
        batteryChargingTracker = new StateTracker(context, StateTracker.CHARGING);
        // Battery-not-low has its own subclass; the other three trackers are plain StateTrackers
        // picked by kind constant.
        batteryNotLowTracker = new BatteryLevelTracker(context);
        storageNotLowTracker = new StateTracker(context, StateTracker.STORAGE_NOT_LOW);
        networkStateTracker = new StateTracker(context, StateTracker.NETWORK);
    }
}
