/*
 * Passes the remote binder to ExposureService and adds nothing of its own.
 */
package exposure;

import android.os.IBinder;

import nearby.ExposureService;

public class ExposureServiceBase extends ExposureService {
    public ExposureServiceBase(IBinder remote) {
        super(remote);
    }
}
