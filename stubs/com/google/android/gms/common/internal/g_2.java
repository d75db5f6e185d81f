// Stand-in for the gms host's client base: the host is not on these machines. A client is built
// from the IBinder of the host's service, and getService() wraps it in the service's proxy.
package com.google.android.gms.common.internal;

import android.os.IBinder;
import android.os.IInterface;

public abstract class g_2 {
    protected final IBinder binder;
    private IInterface service;

    protected g_2(IBinder binder) {
        this.binder = binder;
    }

    protected abstract IInterface createServiceInterface(IBinder binder);

    public synchronized IInterface getService() {
        if (service == null) {
            service = createServiceInterface(binder);
        }
        return service;
    }
}
