package app.tasks;

import java.util.concurrent.Executor;

/** Runs each task at once on the calling thread. */
public class DirectExecutor implements Executor {
    public static final DirectExecutor INSTANCE = new DirectExecutor();

    protected DirectExecutor() {}

    @Override
    public void execute(Runnable runnable) {
        runnable.run();
    }
}
