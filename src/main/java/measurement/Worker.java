/*
 * Runs tasks on a single background thread: the constructor starts a HandlerThread and binds a
 * Handler to its Looper, so posted Runnables run in order on that thread, and callers can assert
 * they are on it.
 */
package measurement;

import android.os.Handler;
import android.os.HandlerThread;

/** The measurement service's one worker thread. */
public final class Worker {
    private final HandlerThread thread = new HandlerThread("measurement-worker");
    private final Handler handler;

    Worker() {
        // Started first, because getLooper returns null for a thread that is not alive.
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    public void checkOnWorkerThread() {
        // Compares thread identity, so a call from any other thread throws.
        if (Thread.currentThread() != thread) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }
}
