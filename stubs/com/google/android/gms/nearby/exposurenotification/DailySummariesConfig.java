// Stand-in for the gms host's DailySummariesConfig: the host is not on these machines.
package com.google.android.gms.nearby.exposurenotification;

import android.os.Parcel;
import android.os.Parcelable;

public final class DailySummariesConfig implements Parcelable {
    public final int daysSinceExposureThreshold;

    public DailySummariesConfig(int daysSinceExposureThreshold) {
        this.daysSinceExposureThreshold = daysSinceExposureThreshold;
    }

    @Override public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(daysSinceExposureThreshold);
    }
}
