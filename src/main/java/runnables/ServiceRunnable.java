/*
 * Runnable that performs one service-side call chosen by its kind. run rejects every kind but 23,
 * and for kind 23 it stores the update through the client's owner's store.
 */
package runnables;

import measurement.AppMetadata;
import measurement.ServiceClient;
import measurement.UploadStatusUpdate;

/** A call run on the measurement service's side. Kind 23 stores a row's upload status. */
public final class ServiceRunnable implements Runnable {
    private final int kind;
    private final ServiceClient client;
    private final AppMetadata metadata;
    private final UploadStatusUpdate update;

    public ServiceRunnable(int kind, ServiceClient client, AppMetadata metadata, UploadStatusUpdate update) {
        this.kind = kind;
        this.client = client;
        this.metadata = metadata;
        this.update = update;
    }

    @Override
    public void run() {
        // The kind is checked only when run executes, not at construction; for example, kind 5
        // throws with the message "Unknown service call 5".
        if (kind != 23) {
            throw new UnsupportedOperationException("Unknown service call " + kind);
        }
        client.owner.store.setUploadStatus(update);
    }
}
