/*
 * Parcelable pair of a package name and an int flags value, written as a string and then an int.
 */
package remote;

import android.os.Parcel;
import android.os.Parcelable;

public final class RequestOptions implements Parcelable {
    public final String packageName;
    public final int flags;

    public RequestOptions(String packageName, int flags) {
        this.packageName = packageName;
        this.flags = flags;
    }

    @Override public int describeContents() { return 0; }

    /**
     * The parameter is named parcelFlags to keep it apart from the flags field, which is the value
     * written.
     */
    @Override
    public void writeToParcel(Parcel parcel, int parcelFlags) {
        parcel.writeString(packageName);
        parcel.writeInt(flags);
    }
}
