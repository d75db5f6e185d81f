package app.tasks;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.common.internal.g_2;

/** The client of the identity service, built from its IBinder. */
public final class IdentityClient extends g_2 {
    public IdentityClient(IBinder binder) {
        super(binder);
    }

    @Override
    protected IInterface createServiceInterface(IBinder binder) {
        return new IdentityServiceProxy(binder);
    }
}
