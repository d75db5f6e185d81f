/*
 * Parcelable wrapper around a LocationRequest, four boolean switches and a maximum update age.
 * writeToParcel sends the request first, through ParcelWriter, then the switches, then the age.
 */
package location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.LocationRequest;

import java.util.List;

public final class LocationRequestInternal implements Parcelable {
    public final LocationRequest request;
    public final List clients;
    public final boolean hideFromAppOps, forceCoarseLocation, exemptFromBackgroundThrottle, bypass;
    public final long maxUpdateAgeMillis;

    public LocationRequestInternal(LocationRequest request, List clients, boolean hideFromAppOps, boolean forceCoarseLocation,
            boolean exemptFromBackgroundThrottle, boolean bypass, long maxUpdateAgeMillis) {
        this.request = request;
        this.clients = clients;
        this.hideFromAppOps = hideFromAppOps;
        this.forceCoarseLocation = forceCoarseLocation;
        this.exemptFromBackgroundThrottle = exemptFromBackgroundThrottle;
        this.bypass = bypass;
        this.maxUpdateAgeMillis = maxUpdateAgeMillis;
    }

    @Override public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ParcelWriter.write(parcel, request);
        // Each boolean goes as an int, 1 for true and 0 for false, in this fixed order: hide from
        // app ops, force coarse location, exempt from background throttle, bypass. The service
        // must read them back in the same order. Swapping two lines would silently swap two
        // settings, because every slot is the same type.
        parcel.writeInt(hideFromAppOps ? 1 : 0);
        parcel.writeInt(forceCoarseLocation ? 1 : 0);
        parcel.writeInt(exemptFromBackgroundThrottle ? 1 : 0);
        parcel.writeInt(bypass ? 1 : 0);
        // The age is written as an 8-byte long after the four int flags.
        parcel.writeLong(maxUpdateAgeMillis);
    }
}
