/*
 * Writes a Parcelable into a Parcel by delegating to app.tasks.ParcelWriter.
 */
package nearby;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelHelper {
    private ParcelHelper() {}

    public static void writeParcelable(Parcel parcel, Parcelable value) {
        app.tasks.ParcelWriter.writeParcelable(parcel, value);
    }
}
