/*
 * Binder proxy to the identity service, bound to the remote under IdentityService's DESCRIPTOR.
 */
package app.tasks;

import android.os.IBinder;

import com.google.android.gms.internal.measurement.y;

public final class IdentityServiceProxy extends y implements IdentityService {
    public IdentityServiceProxy(IBinder remote) {
        super(remote, DESCRIPTOR);
    }
}
