package measurement;

import static measurement.MeasurementTest.onWorker;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.network.request.TaskRunner;

@RunWith(RobolectricTestRunner.class)
public class UploadTest {
    private final List<String> received = new ArrayList<>();
    private HttpServer server;
    private MeasurementCore core;

    @Before
    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/upload", exchange -> {
            received.add(new String(exchange.getRequestBody().readAllBytes()));
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        MeasurementFlags.uploadUrl.set("http://localhost:" + server.getAddress().getPort() + "/upload");
        core = new MeasurementCore(RuntimeEnvironment.getApplication());
        core.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private UploadStatus respond(int code, IOException exception) throws Exception {
        AtomicReference<UploadStatus> result = new AtomicReference<>();
        Thread waiter = new Thread(() -> {
            synchronized (result) {
                while (result.get() == null) {
                    try {
                        result.wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        });
        waiter.start();
        onWorker(core, () -> {
            new TaskRunner(0, core.sgtmUploader, result, new SgtmUploadRow(code, 99)).onResponse(code, exception, null);
            return null;
        });
        waiter.join(5000);
        assertFalse(waiter.isAlive());
        UploadStatusUpdate stored = onWorker(core, () -> core.store.getUploadStatus(code));
        assertEquals(result.get().code, stored.statusCode);
        return result.get();
    }

    @Test
    public void sgtmResponseGivesStoredStatus() throws Exception {
        assertEquals(UploadStatus.SUCCESS, respond(304, null));
        assertEquals(UploadStatus.BACKOFF, respond(503, null));
        assertEquals(UploadStatus.FAILURE, respond(500, null));
        assertEquals(UploadStatus.FAILURE, respond(200, new IOException("reset")));
    }

    @Test
    public void successDeletesBatchAndUploadsTheNext() throws Exception {
        UploadBatch first = core.store.addBatch("app", "one".getBytes());
        core.store.addBatch("app", "two".getBytes());
        onWorker(core, () -> {
            new TaskRunner(core.uploadManager, "app", first).onBatchUploaded("u", 200, null, null, null);
            return null;
        });
        for (int i = 0; i < 500 && core.store.hasMoreBatches("app"); i++) {
            Thread.sleep(10);
        }
        assertEquals(Arrays.asList("two"), received);
        assertFalse(core.store.hasMoreBatches("app"));
        assertFalse(core.uploadManager.uploadInProgress);
    }

    @Test
    public void failureMarksRetryAndSchedules() throws Exception {
        UploadBatch batch = core.store.addBatch("app", "one".getBytes());
        core.uploadManager.uploadInProgress = true;
        onWorker(core, () -> {
            new TaskRunner(core.uploadManager, "app", batch).onBatchUploaded("u", 500, null, "0123456789012345678901234567890123456789".getBytes(), null);
            return null;
        });
        assertEquals(1, batch.retryCount);
        assertTrue(core.uploadManager.uploadScheduled);
        assertFalse(core.uploadManager.uploadInProgress);
        assertTrue(MeasurementTest.logs(MeasurementLog.TAG).contains(
                "6 Network upload failed. Will retry later. appId, status, error: app, 500, 01234567890123456789012345678901"));
        assertTrue(received.isEmpty());
    }

    @Test
    public void batchListIsHandedToManager() throws Exception {
        UploadBatch kept = core.store.addBatch("app", "a".getBytes());
        UploadBatch sent = core.store.addBatch("app", "b".getBytes());
        onWorker(core, () -> {
            new TaskRunner(core.uploadManager, "app", new ArrayList<>(Arrays.asList(kept))).onBatchUploaded("u", 500, null, null, null);
            new TaskRunner(core.uploadManager, "app", new ArrayList<>(Arrays.asList(sent))).onBatchUploaded("u", 204, null, null, null);
            return null;
        });
        assertEquals(1, kept.retryCount);
        assertEquals(kept, core.store.nextBatch("app"));
        core.store.deleteBatch(kept.id);
        assertNull(core.store.nextBatch("app"));
    }
}
