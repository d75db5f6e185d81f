package nearby;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.common.internal.g_2;

import exposure.ExposureServiceProxy;

/** The client of the exposure notification service, built from its IBinder. */
public class ExposureServiceClient extends g_2 {
    public ExposureServiceClient(IBinder binder) {
        super(binder);
    }

    @Override
    protected IInterface createServiceInterface(IBinder binder) {
        return new ExposureServiceProxy(binder);
    }
}
