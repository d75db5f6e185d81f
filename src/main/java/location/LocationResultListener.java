/*
 * Consumer that turns a stream of locations into a single task result.
 */
package location;

import android.location.Location;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.function.Consumer;

/** Completes the caller's task with the first location. */
public final class LocationResultListener implements Consumer<Location> {
    private final LocationClient client;
    private final TaskCompletionSource source;

    public LocationResultListener(LocationClient client, TaskCompletionSource source) {
        this.client = client;
        this.source = source;
    }

    @Override
    public void accept(Location location) {
        // trySetResult only completes the task once. Any later location is ignored without
        // throwing, because the method returns false once the task is complete.
        source.trySetResult(location);
    }
}
