/*
 * Wraps the location service's binder, handing it to its base class together with the interface
 * descriptor.
 */
package location;

import android.os.IBinder;

import com.google.android.gms.internal.measurement.y;

/** The proxy of the location service. */
public final class LocationServiceProxy extends y {
    public static final String DESCRIPTOR = "location.ILocationService";

    public LocationServiceProxy(IBinder remote) {
        super(remote, DESCRIPTOR);
    }
}
