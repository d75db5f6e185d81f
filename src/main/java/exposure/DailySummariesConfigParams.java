/*
 * Call arguments for requesting daily summaries, carrying the callback binder and the config.
 */
package exposure;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.nearby.exposurenotification.DailySummariesConfig;

/** Written as: the callback, then the config. */
public final class DailySummariesConfigParams implements Parcelable {
    public DailySummariesCallback callback;
    public DailySummariesConfig config;

    @Override public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeStrongBinder(callback);
        // The config goes out as a presence flag, 0 for null, else 1 followed by its fields, so
        // the reader can tell a missing config.
        ParcelCodec.writeParcelable(parcel, config);
    }
}
