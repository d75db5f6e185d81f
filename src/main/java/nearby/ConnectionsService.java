/*
 * Client-side proxy that packs connection calls into Parcels and sends them over the binder.
 * requestConnection writes the parameter object as transaction 1, and startDiscovery writes two
 * listener binders, the service id and the options as transaction 2.
 */
package nearby;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.nearby.connection.DiscoveryOptions;

import remote.RemoteService;

/** The proxy of the connections service: transaction 1 requests a connection, 2 starts discovery. */
public final class ConnectionsService extends RemoteService {
    public ConnectionsService(IBinder remote) {
        super(remote, ConnectionsServiceClient.DESCRIPTOR);
    }

    public void requestConnection(RequestConnectionParams params) {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeParcelable(parcel, params);
        transact(1, parcel);
    }

    public void startDiscovery(StatusResultListener resultListener, String serviceId, LifecycleListener discoveryListener, DiscoveryOptions options) {
        Parcel parcel = obtainParcel();
        // The order of these writes is the transaction's layout, so reordering them changes what
        // the other side reads.
        parcel.writeStrongBinder(resultListener);
        parcel.writeString(serviceId);
        parcel.writeStrongBinder(discoveryListener);
        ParcelHelper.writeParcelable(parcel, options);
        transact(2, parcel);
    }
}
