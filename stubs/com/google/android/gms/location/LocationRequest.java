// Stand-in for the gms host's LocationRequest: the host is not on these machines. Keeps its values
// and writes them, in constructor order, to a parcel.
package com.google.android.gms.location;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.WorkSource;

/**
 * Keeps each value as given, and writeToParcel writes bare values rather than the library's
 * safe-parcel fields with headers; impersonation is stored but never written, so the parcel ends
 * at workSource.
 */
public final class LocationRequest implements Parcelable {
    public final int priority, maxUpdates, granularity, throttleBehavior;
    public final long intervalMillis, minUpdateIntervalMillis, maxUpdateDelayMillis, expirationMillis, durationMillis, maxUpdateAgeMillis;
    public final float minUpdateDistanceMeters;
    public final boolean waitForAccurateLocation, bypass;
    public final WorkSource workSource;
    public final Object impersonation;

    public LocationRequest(int priority, long intervalMillis, long minUpdateIntervalMillis, long maxUpdateDelayMillis, long expirationMillis,
            long durationMillis, int maxUpdates, float minUpdateDistanceMeters, boolean waitForAccurateLocation, long maxUpdateAgeMillis,
            int granularity, int throttleBehavior, boolean bypass, WorkSource workSource, Object impersonation) {
        this.priority = priority;
        this.intervalMillis = intervalMillis;
        this.minUpdateIntervalMillis = minUpdateIntervalMillis;
        this.maxUpdateDelayMillis = maxUpdateDelayMillis;
        this.expirationMillis = expirationMillis;
        this.durationMillis = durationMillis;
        this.maxUpdates = maxUpdates;
        this.minUpdateDistanceMeters = minUpdateDistanceMeters;
        this.waitForAccurateLocation = waitForAccurateLocation;
        this.maxUpdateAgeMillis = maxUpdateAgeMillis;
        this.granularity = granularity;
        this.throttleBehavior = throttleBehavior;
        this.bypass = bypass;
        this.workSource = workSource;
        this.impersonation = impersonation;
    }

    @Override public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(priority);
        parcel.writeLong(intervalMillis);
        parcel.writeLong(minUpdateIntervalMillis);
        parcel.writeLong(maxUpdateDelayMillis);
        parcel.writeLong(expirationMillis);
        parcel.writeLong(durationMillis);
        parcel.writeInt(maxUpdates);
        parcel.writeFloat(minUpdateDistanceMeters);
        parcel.writeInt(waitForAccurateLocation ? 1 : 0);
        parcel.writeLong(maxUpdateAgeMillis);
        parcel.writeInt(granularity);
        parcel.writeInt(throttleBehavior);
        parcel.writeInt(bypass ? 1 : 0);
        parcel.writeParcelable(workSource, flags);
    }
}
