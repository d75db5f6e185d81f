/*
 * Parcelable argument of a connection request: two callback binders around the endpoint info bytes
 * and the endpoint id, written in field order.
 */
package nearby;

import android.os.Parcel;
import android.os.Parcelable;

public final class RequestConnectionParams implements Parcelable {
    public StatusResultListener resultListener;
    public byte[] endpointInfo;
    public String endpointId;
    public LifecycleListener lifecycleListener;

    @Override public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeStrongBinder(resultListener);
        // A null array is written as length -1; otherwise the length is written, then the bytes.
        parcel.writeByteArray(endpointInfo);
        parcel.writeString(endpointId);
        parcel.writeStrongBinder(lifecycleListener);
    }
}
