package location;

import com.google.android.gms.tasks.TaskCompletionSource;

/** The status of a listener registration; the transport it registered stays with it. */
public final class RegistrationCallback extends nearby.StatusCallback {
    public final ListenerTransport transport;

    public RegistrationCallback(TaskCompletionSource source, ListenerTransport transport) {
        super(source);
        this.transport = transport;
    }
}
