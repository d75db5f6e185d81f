package nearby;

import com.google.android.gms.tasks.TaskCompletionSource;

/** The connections service's answer to a request. */
public final class TaskResultCallback extends StatusCallback {
    public TaskResultCallback(TaskCompletionSource source) {
        super(source);
    }
}
