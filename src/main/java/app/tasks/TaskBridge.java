package app.tasks;

import com.google.android.gms.tasks.TaskCompletionSource;

/** Carries a call's outcome to the caller's task. */
public class TaskBridge {
    public final TaskCompletionSource completionSource;

    public TaskBridge(TaskCompletionSource completionSource) {
        this.completionSource = completionSource;
    }
}
