/*
 * Status callback for location calls, built on nearby.StatusCallback with the caller's task
 * source.
 */
package location;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class StatusCallback extends nearby.StatusCallback {
    public StatusCallback(Object unused, TaskCompletionSource source) {
        super(source);
    }
}
