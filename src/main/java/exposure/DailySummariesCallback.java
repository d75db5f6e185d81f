/*
 * Binder callback for the daily summaries call: when the service calls back, it reads from the
 * parcel and settles the caller's task.
 */
package exposure;

import android.os.Parcel;

import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.nearby.exposurenotification.DailySummary;
import com.google.android.gms.tasks.TaskCompletionSource;

import remote.CallbackBinder;

/** Completes the task with the daily summaries that follow the service's status. */
public final class DailySummariesCallback extends CallbackBinder {
    private final TaskCompletionSource source;

    public DailySummariesCallback(TaskCompletionSource source) {
        this.source = source;
    }

    @Override
    protected void onCall(int code, Parcel data, Parcel reply) {
        // The status is read first because it precedes the list in the parcel; TaskUtil sets the
        // list as the result on success, or an ApiException otherwise.
        TaskUtil.setResultOrApiException(readStatus(data), data.createTypedArrayList(DailySummary.CREATOR), source);
    }
}
