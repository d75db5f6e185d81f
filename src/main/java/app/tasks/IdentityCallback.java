package app.tasks;

import com.google.android.gms.tasks.TaskCompletionSource;

import remote.ResultCallback;

/** Completes the request's task with the token that follows the service's status. */
public final class IdentityCallback extends ResultCallback {
    public final IdentityRequest request;

    public IdentityCallback(IdentityRequest request, TaskCompletionSource source) {
        super(source, 0);
        this.request = request;
    }
}
