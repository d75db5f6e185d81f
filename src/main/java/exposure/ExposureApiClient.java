package exposure;

import android.os.IBinder;

/** The exposure notification client that the caller's operations and actions run against. */
public class ExposureApiClient extends ExposureBinderClient {
    public ExposureApiClient(IBinder binder) {
        super(binder);
    }
}
