/*
 * Holds a ListenerHolder, an int kind and a task source; deliver forwards an event to the held
 * listener, cast to a Consumer, through the holder's notifyListener.
 */
package work;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.function.Consumer;

/** Hands each event to the held listener, on the listener's executor. */
public final class HolderCallback {
    public final ListenerHolder holder;
    public final int kind;
    public final TaskCompletionSource source;

    public HolderCallback(ListenerHolder holder, int kind, TaskCompletionSource source) {
        this.holder = holder;
        this.kind = kind;
        this.source = source;
    }

    public void deliver(Object event) {
        // The listener must be a Consumer; any other type fails with ClassCastException when the
        // holder runs this notifier.
        holder.notifyListener(listener -> ((Consumer) listener).accept(event));
    }
}
