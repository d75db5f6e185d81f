package nearby;

import android.os.IBinder;

import remote.RemoteService;

/** The proxy of the exposure notification service. */
public class ExposureService extends RemoteService {
    public static final String DESCRIPTOR = "nearby.IExposureNotificationService";

    public ExposureService(IBinder remote) {
        super(remote, DESCRIPTOR);
    }
}
