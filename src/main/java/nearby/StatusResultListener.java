package nearby;

import android.os.Parcel;

import remote.CallbackBinder;

/** The binder that the connections service answers a request through; hands the answer to the callback. */
public final class StatusResultListener extends CallbackBinder {
    private final TaskResultCallback callback;

    public StatusResultListener(TaskResultCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onCall(int code, Parcel data, Parcel reply) {
        callback.onCall(code, data, reply);
    }
}
