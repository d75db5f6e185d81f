package remote;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.common.internal.g_2;

/** The client of the remote service, built from its IBinder. */
public class RemoteClient extends g_2 {
    public static final String DESCRIPTOR = "remote.IRemoteService";

    public RemoteClient(IBinder binder) {
        super(binder);
    }

    @Override
    protected IInterface createServiceInterface(IBinder binder) {
        return new RemoteService(binder, DESCRIPTOR);
    }
}
