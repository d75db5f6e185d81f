/*
 * Reports whether the device has a connected active network, asking ConnectivityManager on every
 * call.
 */
package measurement;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkMonitor extends Component {
    NetworkMonitor(MeasurementService owner) {
        super(owner);
    }

    public boolean isNetworkConnected() {
        NetworkInfo info = ((ConnectivityManager) owner.context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network counts as not connected.
        return info != null && info.isConnected();
    }
}
