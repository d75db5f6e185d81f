package remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.common.api.Status;

/**
 * The base of the callbacks that a service of the gms host answers through: a Binder whose
 * transactions carry the service's answer, starting with a status (code, then message).
 */
public abstract class CallbackBinder extends Binder implements IInterface {
    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        if (code < FIRST_CALL_TRANSACTION || code > LAST_CALL_TRANSACTION) {
            return false;
        }
        if (reply != null) {
            reply.writeNoException();
        }
        onCall(code, data, reply);
        return true;
    }

    protected abstract void onCall(int code, Parcel data, Parcel reply);

    public static Status readStatus(Parcel data) {
        return new Status(data.readInt(), data.readString());
    }
}
