package app.tasks;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/** A games call waiting for sign-in; its outcome reaches its own task. */
public final class PendingRequest extends TaskBridge {
    public final Call call;

    public PendingRequest(Call call, TaskCompletionSource completionSource) {
        super(completionSource);
        this.call = call;
    }

    public interface Call {
        Task execute(GamesClient client);
    }
}
