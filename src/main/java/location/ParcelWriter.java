/*
 * Static helper with no instances that writes a Parcelable into a parcel.
 */
package location;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelWriter {
    private ParcelWriter() {}

    public static void write(Parcel parcel, Parcelable value) {
        // Delegates to the tasks ParcelWriter, so every location parcel writes nested objects the
        // same way.
        app.tasks.ParcelWriter.writeParcelable(parcel, value);
    }
}
