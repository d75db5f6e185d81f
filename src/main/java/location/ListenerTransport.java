/*
 * Binder that the location service calls back. Every incoming call, whatever its code, reads one
 * typed Location and passes it to the listener. The Location is null when the parcel holds a null
 * marker.
 */
package location;

import android.location.Location;
import android.os.Parcel;

import remote.CallbackBinder;
import work.HolderCallback;

/** Each location that the service sends goes to the listener. */
public final class ListenerTransport extends CallbackBinder {
    public final HolderCallback listener;

    public ListenerTransport(HolderCallback listener) {
        this.listener = listener;
    }

    @Override
    protected void onCall(int code, Parcel data, Parcel reply) {
        listener.deliver(data.readTypedObject(Location.CREATOR));
    }
}
