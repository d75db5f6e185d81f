// Stand-in for the gms host's DiagnosisKeysDataMapping: the host is not on these machines.
package com.google.android.gms.nearby.exposurenotification;

import android.os.Parcel;
import android.os.Parcelable;

public final class DiagnosisKeysDataMapping implements Parcelable {
    public final int reportTypeWhenMissing;

    public DiagnosisKeysDataMapping(int reportTypeWhenMissing) {
        this.reportTypeWhenMissing = reportTypeWhenMissing;
    }

    @Override public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(reportTypeWhenMissing);
    }
}
