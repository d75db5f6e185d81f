/*
 * Drives batch uploads from the worker thread. uploadNext takes an app's oldest batch from
 * MeasurementStore, marks an upload as in progress, and POSTs the bytes on a new thread. send then
 * posts the outcome back to the worker, into the TaskRunner made for that app and batch. While an
 * upload runs, other app ids wait in a de-duplicated FIFO queue, which processQueue drains one app
 * per call. scheduleUpload posts a delayed uploadNext for the first app with batches.
 * onBatchUploadResult deletes or requeues the batches it is given.
 */
package measurement;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Map;

import app.network.request.TaskRunner;

/** Uploads an app's batches one at a time to the upload URL; an app asking meanwhile waits in the queue. */
public final class UploadManager extends Component {
    public final MeasurementStore store;
    public final NetworkMonitor networkMonitor;
    public volatile boolean uploadInProgress;
    public volatile boolean uploadScheduled;
    /**
     * Holds app ids waiting for an upload, each at most once. It is used by uploadNext and
     * processQueue.
     */
    private final ArrayDeque<String> queue = new ArrayDeque<>();

    UploadManager(MeasurementService owner) {
        super(owner);
        this.store = owner.store;
        this.networkMonitor = owner.networkMonitor;
    }

    public static void checkComponent(Component part) {
        MeasurementService.checkInitialized(part);
    }

    public MeasurementLogger getLogger() {
        return owner.logger;
    }

    /** Sends the app's next batch off the worker; the answer comes back on the worker to TaskRunner kind 28. */
    public void uploadNext(String appId) {
        // Throws when called off the worker thread.
        checkOnWorkerThread();
        if (uploadInProgress) {
            // An app already waiting is not added a second time.
            if (!queue.contains(appId)) {
                queue.add(appId);
            }
            return;
        }
        UploadBatch batch = store.nextBatch(appId);
        // With no batch waiting, the method returns without marking an upload in progress.
        if (batch == null) {
            return;
        }
        uploadInProgress = true;
        // Uses the value the app set, or else the flag's default, which for the upload URL is
        // null.
        String url = MeasurementFlags.uploadUrl.get(null);
        TaskRunner listener = new TaskRunner(this, appId, batch);
        // The network I/O runs off the worker, so the worker is not blocked while the request is
        // in flight.
        new Thread(() -> send(url, batch.data, listener)).start();
    }

    private void send(String url, byte[] data, BatchUploadListener listener) {
        // Stays 0 when the request fails before any response code arrives.
        int status = 0;
        IOException failure = null;
        byte[] body = null;
        Map headers = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(data);
            }
            status = connection.getResponseCode();
            headers = connection.getHeaderFields();
            // Codes of 400 and above are read from the error stream, for example a 503. That
            // stream may be null, which leaves the body null.
            try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                body = in == null ? null : in.readAllBytes();
            }
            connection.disconnect();
        } catch (IOException e) {
            failure = e;
        }
        // Copies into effectively final locals so the lambda can capture them.
        int answerStatus = status;
        IOException answerFailure = failure;
        byte[] answerBody = body;
        Map answerHeaders = headers;
        // The outcome always returns to the worker thread, even when the request failed.
        getWorker().post(() -> listener.onBatchUploaded(url, answerStatus, answerFailure, answerBody, answerHeaders));
    }

    /** Plans the next upload, after the upload delay, while batches remain. */
    public void scheduleUpload() {
        // The app is chosen now, not when the delayed task runs.
        String appId = store.firstAppWithBatches();
        if (appId == null) {
            return;
        }
        uploadScheduled = true;
        // uploadScheduled stays true while the delayed task is pending. By default the delay is 15
        // × 60 × 1000 = 900,000 ms.
        getWorker().postDelayed(() -> {
            uploadScheduled = false;
            uploadNext(appId);
        }, MeasurementFlags.uploadDelayMillis.get(null));
    }

    /** Starts the next waiting upload when none is in progress. */
    public void processQueue() {
        if (!uploadInProgress && !queue.isEmpty()) {
            // Starts at most one app per call. If the polled app has no batch, nothing starts.
            uploadNext(queue.poll());
        }
    }

    /** The answer for a list of batches: deleted on 200 or 204, marked for retry otherwise. */
    public void onBatchUploadResult(boolean fromQueue, int status, IOException exception, byte[] body, String appId, ArrayList batches) {
        // Only 200 or 204 with no exception counts as success. For example, 201, or 200 with an
        // exception, marks every batch for retry.
        boolean success = (status == 200 || status == 204) && exception == null;
        // Every element must be an UploadBatch, or the cast throws.
        for (Object batch : batches) {
            if (success) {
                store.deleteBatch(((UploadBatch) batch).id);
            } else {
                store.markForRetry(((UploadBatch) batch).id);
            }
        }
        getLogger().verbose.logValues("Batch list uploaded. appId, status", appId, status);
    }
}
