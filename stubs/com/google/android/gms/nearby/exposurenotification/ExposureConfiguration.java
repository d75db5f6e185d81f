// Stand-in for the gms host's ExposureConfiguration: the host is not on these machines.
package com.google.android.gms.nearby.exposurenotification;

import android.os.Parcel;
import android.os.Parcelable;

public final class ExposureConfiguration implements Parcelable {
    public final int minimumRiskScore;

    public ExposureConfiguration(int minimumRiskScore) {
        this.minimumRiskScore = minimumRiskScore;
    }

    @Override public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(minimumRiskScore);
    }
}
