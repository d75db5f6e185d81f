package measurement;

import android.content.pm.PackageManager;

/** The client side of the measurement service. */
public final class ServiceClient extends Component {
    ServiceClient(MeasurementService owner) {
        super(owner);
    }

    public AppMetadata buildAppMetadata(boolean full) {
        String packageName = owner.context.getPackageName();
        String version = null;
        try {
            version = owner.context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return new AppMetadata(packageName, version, full);
    }

    /** Runs the call on the service's side: the worker. */
    public void runOnService(Runnable call) {
        owner.worker.post(call);
    }
}
