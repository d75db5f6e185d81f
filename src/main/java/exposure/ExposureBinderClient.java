/*
 * Passes the binder to ExposureServiceClient and adds nothing of its own.
 */
package exposure;

import android.os.IBinder;

import nearby.ExposureServiceClient;

public class ExposureBinderClient extends ExposureServiceClient {
    public ExposureBinderClient(IBinder binder) {
        super(binder);
    }
}
