/*
 * Parcelable wrapper around a byte array, held as given without copying and written
 * length-prefixed, or as -1 when null.
 */
package remote;

import android.os.Parcel;
import android.os.Parcelable;

public final class RequestPayload implements Parcelable {
    public final byte[] data;

    public RequestPayload(byte[] data) {
        this.data = data;
    }

    @Override public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeByteArray(data);
    }
}
