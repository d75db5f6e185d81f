package nearby;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;

import com.google.android.gms.nearby.exposurenotification.DiagnosisKeyFileProvider;

import java.io.FileNotFoundException;

import remote.CallbackBinder;

/** The service asks it for key files one by one: the reply holds 1 and the file, read-only, or 0 when none is left. */
public final class KeyFileSupplier extends CallbackBinder {
    private final DiagnosisKeyFileProvider provider;

    public KeyFileSupplier(DiagnosisKeyFileProvider provider) {
        this.provider = provider;
    }

    @Override
    protected void onCall(int code, Parcel data, Parcel reply) {
        if (!provider.hasNext()) {
            reply.writeInt(0);
            return;
        }
        try (ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(provider.next(), ParcelFileDescriptor.MODE_READ_ONLY)) {
            reply.writeInt(1);
            descriptor.writeToParcel(reply, 0);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
