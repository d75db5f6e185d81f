/*
 * Plays the host service side in tests. onTransact records each code, checks the interface token,
 * writes a no-exception header to the reply and passes the rest to the test's Handler, turning any
 * failure into an AssertionError. answer and send push a parcel back through a callback binder
 * with transaction code 1; answer prefixes a status int and a status string.
 */
package remote;

import android.os.*;

import java.util.*;
import java.util.function.Consumer;

/** Plays a gms host service: checks each call's interface token and hands the parcel to the test. */
public class FakeService extends Binder {
    public interface Handler {
        void handle(int code, Parcel data, Parcel reply) throws Exception;
    }

    public final List<Integer> codes = new ArrayList<>();
    private final String descriptor;
    private final Handler handler;

    public FakeService(String descriptor, Handler handler) {
        this.descriptor = descriptor;
        this.handler = handler;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        codes.add(code);
        // A token other than descriptor makes enforceInterface throw, so a client writing the
        // wrong token fails here.
        data.enforceInterface(descriptor);
        reply.writeNoException();
        try {
            handler.handle(code, data, reply);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return true;
    }

    /** Answers through a callback binder: the status, then what more writes. */
    public static void answer(IBinder callback, int status, Consumer<Parcel> more) {
        send(callback, parcel -> {
            parcel.writeInt(status);
            parcel.writeString("status " + status);
            if (more != null) {
                more.accept(parcel);
            }
        });
    }

    public static void send(IBinder callback, Consumer<Parcel> content) {
        Parcel parcel = Parcel.obtain();
        content.accept(parcel);
        try {
            callback.transact(1, parcel, null, 0);
        } catch (RemoteException e) {
            throw new AssertionError(e);
        }
    }
}
