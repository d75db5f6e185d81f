package trackers;

import android.content.Context;

/** Tracks whether the battery is not low. */
public final class BatteryLevelTracker extends StateTracker {
    public BatteryLevelTracker(Context context) {
        super(context, BATTERY_NOT_LOW);
    }
}
