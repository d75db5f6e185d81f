/*
 * A StatusCallback over the caller's TaskCompletionSource, handed to it unchanged.
 */
package exposure;

import com.google.android.gms.tasks.TaskCompletionSource;

import nearby.StatusCallback;

public final class OperationCallback extends StatusCallback {
    public OperationCallback(TaskCompletionSource source) {
        super(source);
    }
}
