/*
 * Final proxy over the remote binder, adding nothing to ExposureServiceBase.
 */
package exposure;

import android.os.IBinder;

public final class ExposureServiceProxy extends ExposureServiceBase {
    public ExposureServiceProxy(IBinder remote) {
        super(remote);
    }
}
