/*
 * Binder callback that reads a Status from each incoming call and passes it to onStatus, which
 * completes the task. Subclasses override onStatus to act first and then call super.
 */
package nearby;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

import remote.CallbackBinder;

/** Completes the task from the service's status: null on success, an ApiException otherwise. */
public class StatusCallback extends CallbackBinder {
    protected final TaskCompletionSource source;

    public StatusCallback(TaskCompletionSource source) {
        this.source = source;
    }

    @Override
    protected void onCall(int code, Parcel data, Parcel reply) {
        // Reads the code and then the message, so the sender must put the status first in the
        // data.
        onStatus(readStatus(data));
    }

    protected void onStatus(Status status) {
        TaskUtil.setResultOrApiException(status, source);
    }
}
