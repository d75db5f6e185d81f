/*
 * A StatusCallback over the caller's TaskCompletionSource, for calls that return no value.
 */
package exposure;

import com.google.android.gms.tasks.TaskCompletionSource;

import nearby.StatusCallback;

public final class VoidResultCallback extends StatusCallback {
    public VoidResultCallback(TaskCompletionSource source) {
        super(source);
    }
}
