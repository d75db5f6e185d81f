/*
 * Call arguments for setting the diagnosis keys data mapping, carrying the callback binder and the
 * mapping.
 */
package exposure;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.nearby.exposurenotification.DiagnosisKeysDataMapping;

/** Written as: the callback, then the mapping. */
public final class DiagnosisKeysMappingParams implements Parcelable {
    public VoidResultCallback callback;
    public DiagnosisKeysDataMapping mapping;

    @Override public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeStrongBinder(callback);
        // The mapping goes out as a presence flag, 0 for null, else 1 then its fields, so the
        // reader can tell a missing mapping.
        ParcelCodec.writeParcelable(parcel, mapping);
    }
}
