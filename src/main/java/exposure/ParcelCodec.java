/*
 * Forwards to ParcelWriter.writeParcelable, which writes 0 for null, or 1 and the object's fields.
 */
package exposure;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCodec {
    private ParcelCodec() {}

    public static void writeParcelable(Parcel parcel, Parcelable value) {
        app.tasks.ParcelWriter.writeParcelable(parcel, value);
    }
}
