// Stand-in for the gms host's DiscoveryOptions: the host is not on these machines.
package com.google.android.gms.nearby.connection;

import android.os.Parcel;
import android.os.Parcelable;

public final class DiscoveryOptions implements Parcelable {
    public final int strategy;

    public DiscoveryOptions(int strategy) {
        this.strategy = strategy;
    }

    @Override public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(strategy);
    }
}
