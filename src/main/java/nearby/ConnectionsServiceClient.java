/*
 * Client for the connections service: it wraps the binder in a ConnectionsService proxy, and
 * before each call it turns caller callbacks and listener holders into binder callbacks.
 * requestConnection also records each new LifecycleListener in a shared copy-on-write list, whose
 * readers iterate a snapshot while other threads add to it.
 */
package nearby;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.internal.g_2;
import com.google.android.gms.nearby.connection.DiscoveryOptions;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The client of the connections service, built from its IBinder. */
public final class ConnectionsServiceClient extends g_2 {
    public static final String DESCRIPTOR = "nearby.IConnectionsService";
    /**
     * Only requestConnection adds entries here, and nothing in this class removes them.
     */
    public final List<LifecycleListener> lifecycleListeners = new CopyOnWriteArrayList<>();

    public ConnectionsServiceClient(IBinder binder) {
        super(binder);
    }

    @Override
    protected IInterface createServiceInterface(IBinder binder) {
        // The casts in both request methods depend on this returning a ConnectionsService.
        return new ConnectionsService(binder);
    }

    /** Requests a connection with the name as endpoint info. */
    public void requestConnection(TaskResultCallback callback, String name, String endpointId, ListenerHolder holder) {
        RequestConnectionParams params = new RequestConnectionParams();
        params.resultListener = new StatusResultListener(callback);
        // The name travels as UTF-8 bytes, for example "ü" becomes 2 bytes; a null name throws
        // NullPointerException here.
        params.endpointInfo = name.getBytes(StandardCharsets.UTF_8);
        params.endpointId = endpointId;
        params.lifecycleListener = new LifecycleListener(holder);
        // Added before the call is sent, so the listener stays recorded even if the transaction
        // throws.
        lifecycleListeners.add(params.lifecycleListener);
        ((ConnectionsService) getService()).requestConnection(params);
    }

    public void startDiscovery(TaskResultCallback callback, String serviceId, ListenerHolder holder, DiscoveryOptions options) {
        ((ConnectionsService) getService()).startDiscovery(new StatusResultListener(callback), serviceId, new LifecycleListener(holder), options);
    }
}
