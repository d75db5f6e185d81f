// Stand-in for the gms host's binder proxy base: the host is not on these machines. Sends real
// Binder transactions on the service's IBinder under the interface descriptor c.
package com.google.android.gms.internal.measurement;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class y implements IInterface {
    private final IBinder remote;
    public final String c;

    public y(IBinder remote, String descriptor) {
        this.remote = remote;
        this.c = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /** A parcel that starts with the interface token. */
    public Parcel Z() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(c);
        return parcel;
    }

    /** Sends the call and returns the reply, which the caller recycles. */
    public Parcel a0(int code, Parcel data) {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RemoteException | RuntimeException e) {
            reply.recycle();
            throw new IllegalStateException("Call " + code + " to " + c + " failed", e);
        } finally {
            data.recycle();
        }
    }

    public void c0(int code, Parcel data) {
        a0(code, data).recycle();
    }
}
