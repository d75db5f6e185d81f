package ads_mobile_sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.network.request.TaskRunner;

import org.chromium.net.X509Util;

/** Kind 1: on a trust store change the shared runner is dropped, so the next getInstance() loads the store again. */
public final class SdkBroadcastReceiver extends BroadcastReceiver {
    public final int kind;

    public SdkBroadcastReceiver(int kind) {
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (kind == 1) {
            synchronized (X509Util.sLock) {
                TaskRunner.instance = null;
            }
        }
    }
}
