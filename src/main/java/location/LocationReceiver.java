/*
 * Parcelable that tells the location service where to send locations. It writes its fields as
 * binders, so the service can call back into them.
 */
package location;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/** Where the service sends locations: written as type, receiver binder, previous binder, listener id. */
public final class LocationReceiver implements Parcelable {
    public final int type;
    public final ListenerTransport previous;
    public final IBinder receiver;
    public final Object unused;
    public final String listenerId;

    public LocationReceiver(int type, ListenerTransport previous, IBinder receiver, Object unused, String listenerId) {
        this.type = type;
        this.previous = previous;
        this.receiver = receiver;
        this.unused = unused;
        this.listenerId = listenerId;
    }

    @Override public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A reader must take the fields in this order. The receiver binder comes before the
        // previous transport. The transport can go through writeStrongBinder because
        // ListenerTransport is itself a binder. The listener id may be null.
        parcel.writeInt(type);
        parcel.writeStrongBinder(receiver);
        parcel.writeStrongBinder(previous);
        parcel.writeString(listenerId);
    }
}
