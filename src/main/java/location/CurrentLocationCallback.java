/*
 * Reads the service's answer from the incoming parcel and settles the caller's
 * TaskCompletionSource through TaskUtil.
 */
package location;

import android.location.Location;
import android.os.Parcel;

import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

import remote.CallbackBinder;

/** Completes the task with the location that follows the service's status. */
public final class CurrentLocationCallback extends CallbackBinder {
    private final TaskCompletionSource source;

    public CurrentLocationCallback(TaskCompletionSource source) {
        this.source = source;
    }

    @Override
    protected void onCall(int code, Parcel data, Parcel reply) {
        // Arguments are evaluated left to right, so the status is read before the Location. A
        // success status sets the Location, which may be null, as the result; any other status
        // fails the task with an ApiException. The call code is ignored.
        TaskUtil.setResultOrApiException(readStatus(data), data.readTypedObject(Location.CREATOR), source);
    }
}
