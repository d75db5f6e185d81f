/*
 * Parcelable options for a single current-location request. writeToParcel sends every field in
 * declaration order, and a reader must consume them in that order.
 */
package locationrequest;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.WorkSource;

/** The options of a current location request. */
public final class CurrentLocationOptions implements Parcelable {
    public final long maxUpdateAgeMillis;
    public final int granularity;
    public final int priority;
    public final long durationMillis;
    public final boolean bypass;
    public final int throttleBehavior;
    public final WorkSource workSource;

    public CurrentLocationOptions(long maxUpdateAgeMillis, int granularity, int priority, long durationMillis, boolean bypass,
            int throttleBehavior, WorkSource workSource) {
        this.maxUpdateAgeMillis = maxUpdateAgeMillis;
        this.granularity = granularity;
        this.priority = priority;
        this.durationMillis = durationMillis;
        this.bypass = bypass;
        this.throttleBehavior = throttleBehavior;
        this.workSource = workSource;
    }

    @Override public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Two longs and four ints come before the work source. A reader that skips or reorders one
        // of them misreads every later field.
        parcel.writeLong(maxUpdateAgeMillis);
        parcel.writeInt(granularity);
        parcel.writeInt(priority);
        parcel.writeLong(durationMillis);
        // The boolean is written as an int, 1 or 0.
        parcel.writeInt(bypass ? 1 : 0);
        parcel.writeInt(throttleBehavior);
        // writeParcelable also records the WorkSource class name. A null work source is written as
        // a null entry.
        parcel.writeParcelable(workSource, flags);
    }
}
