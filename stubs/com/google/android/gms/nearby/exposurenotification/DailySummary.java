// Stand-in for the gms host's DailySummary: the host is not on these machines.
package com.google.android.gms.nearby.exposurenotification;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcels only daysSinceEpoch; the library's summary also holds exposure data.
 */
public final class DailySummary implements Parcelable {
    public final int daysSinceEpoch;

    public DailySummary(int daysSinceEpoch) {
        this.daysSinceEpoch = daysSinceEpoch;
    }

    @Override public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(daysSinceEpoch);
    }

    public static final Creator<DailySummary> CREATOR = new Creator<DailySummary>() {
        @Override public DailySummary createFromParcel(Parcel parcel) { return new DailySummary(parcel.readInt()); }
        @Override public DailySummary[] newArray(int size) { return new DailySummary[size]; }
    };
}
