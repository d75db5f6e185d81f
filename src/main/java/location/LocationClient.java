package location;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.g_2;

import java.util.HashMap;
import java.util.Map;

/** The client of the location service, built from its IBinder and the features it advertises. */
public final class LocationClient extends g_2 {
    public final Map<Object, ListenerTransport> listeners = new HashMap<>();
    private final Feature[] features;

    public LocationClient(IBinder binder, Feature[] features) {
        super(binder);
        this.features = features;
    }

    public Feature[] getAvailableFeatures() {
        return features;
    }

    @Override
    protected IInterface createServiceInterface(IBinder binder) {
        return new LocationServiceProxy(binder);
    }
}
