/*
 * Reads one device condition, chosen by the kind given at construction, each time readState is
 * called. Charging, battery not low and storage not low come from sticky broadcasts fetched by
 * registering a null receiver; the network state comes from ConnectivityManager. Nothing is
 * cached, so each call queries the system again.
 */
package trackers;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;

/** Reads one part of the device's state through Android's own means. */
public class StateTracker {
    /**
     * Any kind that matches none of the first three, NETWORK included, falls through to the
     * network case.
     */
    public static final int CHARGING = 0, BATTERY_NOT_LOW = 1, STORAGE_NOT_LOW = 4, NETWORK = 2;
    protected final Context context;
    private final int kind;

    public StateTracker(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    /** A Boolean for the battery and storage kinds, a NetworkState for the network. */
    public Object readState() {
        switch (kind) {
            case CHARGING: {
                Intent battery = sticky(Intent.ACTION_BATTERY_CHANGED);
                // Any nonzero plug type counts as charging; a missing sticky intent counts as not
                // charging.
                return battery != null && battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
            }
            case BATTERY_NOT_LOW: {
                Intent battery = sticky(Intent.ACTION_BATTERY_CHANGED);
                if (battery == null) {
                    return false;
                }
                int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                // Level divided by scale as a fraction, so 14 of 100 gives 0.14; if both extras
                // are missing, -1 / -1 gives 1.0, and a missing scale alone gives a negative
                // fraction.
                float level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) / (float) battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                // An unknown status counts as not low at any level; otherwise the battery counts
                // as not low only above 0.15, so exactly 0.15 counts as low.
                return status == BatteryManager.BATTERY_STATUS_UNKNOWN || level > 0.15F;
            }
            case STORAGE_NOT_LOW:
                // A null result, meaning no sticky low-storage intent, is read as storage not low.
                return sticky(Intent.ACTION_DEVICE_STORAGE_LOW) == null;
            default: {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = manager.getActiveNetworkInfo();
                // With no active network all three flags are false, notRoaming included.
                return info == null ? new NetworkState(false, false, false)
                        : new NetworkState(info.isConnected(), manager.isActiveNetworkMetered(), !info.isRoaming());
            }
        }
    }

    private Intent sticky(String action) {
        // Registering a null receiver returns the current sticky intent for the action, or null,
        // without subscribing to later broadcasts.
        return context.registerReceiver(null, new IntentFilter(action));
    }

    public static final class NetworkState {
        public final boolean connected;
        public final boolean metered;
        public final boolean notRoaming;

        public NetworkState(boolean connected, boolean metered, boolean notRoaming) {
            this.connected = connected;
            this.metered = metered;
            this.notRoaming = notRoaming;
        }
    }
}
