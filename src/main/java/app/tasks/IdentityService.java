package app.tasks;

import android.os.IInterface;

/** The identity service of the gms host. */
public interface IdentityService extends IInterface {
    String DESCRIPTOR = "app.tasks.IIdentityService";
}
