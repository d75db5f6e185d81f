package app.tasks;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/** Kind 5: a failed registration fails the caller's task; a successful one leaves it to the location. */
public final class TaskForwarder implements OnCompleteListener {
    private final TaskCompletionSource target;
    private final int kind;

    public TaskForwarder(TaskCompletionSource target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onComplete(Task task) {
        if (!task.isSuccessful()) {
            target.trySetException(task.getException());
        }
    }
}
