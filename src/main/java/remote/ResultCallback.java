package remote;

import android.os.Parcel;

import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

/** Kind 1 completes the task with null, kind 0 with the string result that follows the status. */
public class ResultCallback extends CallbackBinder {
    private final TaskCompletionSource source;
    private final int kind;

    public ResultCallback(TaskCompletionSource source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    protected void onCall(int code, Parcel data, Parcel reply) {
        TaskUtil.setResultOrApiException(readStatus(data), kind == 0 ? data.readString() : null, source);
    }
}
