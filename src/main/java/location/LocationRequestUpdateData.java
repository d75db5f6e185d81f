/*
 * Carries one request-update operation to the location service. It pairs the internal request with
 * the transport that receives locations, the callback that reports the registration status, and
 * the listener id.
 */
package location;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/** Written as: operation, listener transport, registration callback, listener id, request. */
public final class LocationRequestUpdateData implements Parcelable {
    public final int operation;
    public final LocationRequestInternal request;
    public final IBinder locationListener;
    public final ListenerTransport transport;
    public final Object pendingIntent;
    public final RegistrationCallback callback;
    public final String listenerId;

    public LocationRequestUpdateData(int operation, LocationRequestInternal request, IBinder locationListener, ListenerTransport transport,
            Object pendingIntent, RegistrationCallback callback, String listenerId) {
        this.operation = operation;
        this.request = request;
        this.locationListener = locationListener;
        this.transport = transport;
        this.pendingIntent = pendingIntent;
        this.callback = callback;
        this.listenerId = listenerId;
    }

    @Override public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(operation);
        // Both binders go by reference, so the service can call into the transport and the
        // callback later. The order operation, transport, callback, id and request must match the
        // reader.
        parcel.writeStrongBinder(transport);
        parcel.writeStrongBinder(callback);
        parcel.writeString(listenerId);
        // The nested request goes last and is written by ParcelWriter, after the listener id.
        ParcelWriter.write(parcel, request);
    }
}
