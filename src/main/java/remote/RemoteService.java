package remote;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.measurement.y;

/** The proxy of a service of the gms host. */
public class RemoteService extends y {
    public RemoteService(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }

    public Parcel obtainParcel() {
        return Z();
    }

    public void transact(int code, Parcel data) {
        c0(code, data);
    }
}
