/*
 * Parcelable bundle of the arguments for providing diagnosis key files, with fields set directly
 * by the caller before writing.
 */
package nearby;

import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.nearby.exposurenotification.ExposureConfiguration;

import java.util.List;

/** Written as: the key files, the callback, the configuration, the token, the key file supplier. */
public final class ProvideKeysParams implements Parcelable {
    public List<ParcelFileDescriptor> keyFiles;
    public IBinder callback;
    public ExposureConfiguration configuration;
    public String token;
    public KeyFileSupplier keyFileSupplier;

    @Override public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // writeTypedList writes a count and then each descriptor; a null list is written as the
        // count -1.
        parcel.writeTypedList(keyFiles);
        parcel.writeStrongBinder(callback);
        ParcelHelper.writeParcelable(parcel, configuration);
        parcel.writeString(token);
        // The supplier is sent as a live binder, so the receiver can call back through it for
        // further files after this parcel is sent.
        parcel.writeStrongBinder(keyFileSupplier);
    }
}
