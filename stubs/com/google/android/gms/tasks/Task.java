// Stand-in for the gms host's Task: the host is not on these machines. A task completes once, with
// a result or an exception; each listener runs on its executor once the task is complete.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Completes once through TaskCompletionSource, then runs each queued listener, which hands off to
 * its executor; a failed task's getResult throws a plain RuntimeException, where the library
 * throws RuntimeExecutionException, and cancellation is absent.
 */
public class Task<T> {
    private static final Executor MAIN = runnable -> new Handler(Looper.getMainLooper()).post(runnable);
    private final List<Runnable> waiting = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized T getResult() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            throw new RuntimeException(exception);
        }
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        return addOnCompleteListener(MAIN, listener);
    }

    public Task<T> addOnCompleteListener(Executor executor, OnCompleteListener<T> listener) {
        return whenComplete(() -> executor.execute(() -> listener.onComplete(this)));
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        return whenComplete(() -> MAIN.execute(() -> {
            if (exception != null) {
                listener.onFailure(exception);
            }
        }));
    }

    private Task<T> whenComplete(Runnable runnable) {
        synchronized (this) {
            if (!complete) {
                waiting.add(runnable);
                return this;
            }
        }
        runnable.run();
        return this;
    }

    boolean complete(T value, Exception failure) {
        synchronized (this) {
            if (complete) {
                return false;
            }
            complete = true;
            result = value;
            exception = failure;
        }
        for (Runnable runnable : waiting) {
            runnable.run();
        }
        waiting.clear();
        return true;
    }
}
