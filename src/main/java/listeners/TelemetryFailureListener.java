package listeners;

import com.google.android.gms.tasks.OnFailureListener;

import java.util.concurrent.atomic.AtomicLong;

import app.network.request.TaskRunner;

/** Stores the time of a failed telemetry log in the runner, which then waits before logging again. */
public final class TelemetryFailureListener implements OnFailureListener {
    private final TaskRunner runner;
    private final long time;

    public TelemetryFailureListener(TaskRunner runner, long time) {
        this.runner = runner;
        this.time = time;
    }

    @Override
    public void onFailure(Exception exception) {
        ((AtomicLong) runner.tertiary).set(time);
    }
}
