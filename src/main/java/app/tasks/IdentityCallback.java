package app.tasks;

import android.os.Parcel;

import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

import remote.CallbackBinder;

/** Completes the request's task with the token that follows the service's status. */
public final class IdentityCallback extends CallbackBinder {
    public final IdentityRequest request;
    private final TaskCompletionSource source;

    public IdentityCallback(IdentityRequest request, TaskCompletionSource source) {
        this.request = request;
        this.source = source;
    }

    @Override
    protected void onCall(int code, Parcel data, Parcel reply) {
        TaskUtil.setResultOrApiException(readStatus(data), data.readString(), source);
    }
}
