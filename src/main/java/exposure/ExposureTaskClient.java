/*
 * An ExposureApiClient subclass that passes the binder up unchanged.
 */
package exposure;

import android.os.IBinder;

public class ExposureTaskClient extends ExposureApiClient {
    public ExposureTaskClient(IBinder binder) {
        super(binder);
    }
}
