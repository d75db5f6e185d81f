/*
 * Tests the measurement core under Robolectric. Each test gets a fresh started MeasurementCore and
 * a local HTTP server whose /upload handler stores each request body in received;
 * MeasurementFlags.uploadUrl is pointed at that server. Work that must run on the core's worker
 * thread goes through onWorker, which posts it and blocks until it has run. Log output is read
 * back through ShadowLog by tag. The tests cover error events, log routing by level and tag,
 * session start and timeout, sgtm upload statuses, and batch upload success, failure and retry.
 */
package measurement;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.os.Bundle;
import android.util.Log;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

import app.network.request.TaskRunner;
import app.tasks.TaskDispatcher;

@RunWith(RobolectricTestRunner.class)
public class MeasurementTest {
    /**
     * A fixed base time in milliseconds, used instead of the clock so that session ids and
     * last-active times can be checked exactly.
     */
    static final long NOW = 1_000_000_000L;
    /**
     * Bodies of the requests that reached /upload, in arrival order.
     */
    private final List<String> received = new ArrayList<>();
    private HttpServer server;
    private MeasurementCore core;

    @Before
    public void start() throws IOException {
        core = new MeasurementCore(RuntimeEnvironment.getApplication());
        core.start();
        // Port 0 lets the system choose a free port; the chosen one is read back once the server
        // runs.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/upload", exchange -> {
            received.add(new String(exchange.getRequestBody().readAllBytes()));
            // Status 204 with length -1 sends no response body.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        MeasurementFlags.uploadUrl.set("http://localhost:" + server.getAddress().getPort() + "/upload");
    }

    @After
    public void stop() {
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    /** Runs the job on the core's worker thread and waits for it. */
    private void onWorker(Runnable job) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        core.worker.post(() -> {
            job.run();
            done.countDown();
        });
        // Fails the test if the job has not run within ten seconds; the latch also makes the job's
        // writes visible to the assertions that follow.
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    private static List<String> logs(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Each line is the numeric priority, then the message; Log.INFO is 4, so the first
            // call below shows as "4 one: a".
            lines.add(item.type + " " + item.msg);
        }
        return lines;
    }

    @Test
    public void errorEventRecordedUnderAuto() {
        Bundle bundle = new Bundle();
        long before = System.currentTimeMillis();
        // A null origin is recorded as auto; the name passed in is not used, _err is recorded, and
        // the bundle is the value.
        new TaskDispatcher(core.events).onEvent(null, "ignored", bundle);
        MeasurementEvents.Record event = core.events.events.get(0);
        assertEquals(Arrays.asList("auto", "_err", bundle), Arrays.asList(event.origin, event.name, event.value));
        assertTrue(event.time >= before && event.time <= System.currentTimeMillis());
        // A non-null origin makes onEvent throw IllegalStateException.
        assertThrows(IllegalStateException.class, () -> new TaskDispatcher(core.events).onEvent("app", "x", bundle));
    }

    @Test
    public void logLevelsReachTheirWriters() {
        TaskDispatcher bridge = new TaskDispatcher(new MeasurementLogBridge(core));
        List<Object> none = Collections.emptyList();
        bridge.log(1, "one", Collections.singletonList("a"), false, false);
        bridge.log(2, "two", Arrays.asList("a", "b"), true, true);
        bridge.log(2, "internal", Arrays.asList("a", "b", "c"), false, false);
        bridge.log(2, "error", none, false, true);
        bridge.log(4, "verbose", Arrays.asList(1, 2, 3, 4), false, false);
        bridge.log(5, "warn", none, true, false);
        bridge.log(5, "internal", none, false, false);
        bridge.log(5, "warn", none, false, true);
        bridge.log(3, "debug", none, true, true);
        // Levels 1 to 5 come out as INFO, ERROR, DEBUG, VERBOSE and WARN. One to three arguments
        // are joined after a colon with ", ", while the verbose call with four arguments shows
        // none. The debug call lands under TAG although both flags are true.
        assertEquals(Arrays.asList(Log.INFO + " one: a", Log.ERROR + " error", Log.VERBOSE + " verbose", Log.WARN + " warn", Log.DEBUG + " debug"),
                logs(MeasurementLog.TAG));
        // Only the level-2 call with both flags true and the level-5 call with only the first flag
        // true reach the service tag.
        assertEquals(Arrays.asList(Log.ERROR + " two: a, b", Log.WARN + " warn"), logs(MeasurementLog.SERVICE_TAG));
        // Both calls named internal with both flags false reach the internal tag; other names with
        // both flags false stay under TAG.
        assertEquals(Arrays.asList(Log.ERROR + " internal: a, b, c", Log.WARN + " internal"), logs(MeasurementLog.INTERNAL_TAG));
        MeasurementCore unstarted = new MeasurementCore(RuntimeEnvironment.getApplication());
        // A bridge over a core that was never started throws on log.
        assertThrows(IllegalStateException.class, () -> new TaskDispatcher(new MeasurementLogBridge(unstarted)).log(1, "x", Collections.emptyList(), false, false));
    }

    @Test
    public void startSessionSetsIdAndLogsEvents() throws Exception {
        TaskDispatcher sessions = new TaskDispatcher(core.sessionController);
        // Called from the test thread instead of through onWorker, startSession throws
        // IllegalStateException.
        assertThrows(IllegalStateException.class, () -> sessions.startSession(NOW));
        onWorker(() -> sessions.startSession(5_000_999L));
        // The session id is the start time in whole seconds, so 5_000_999 ms gives 5000; the
        // last-active time keeps the full milliseconds.
        assertEquals(Arrays.asList(5000L, 5_000_999L), Arrays.asList(core.store.sessionId.get(), core.store.lastActiveTime.get()));
        MeasurementEvents.Record property = core.events.userProperties.get(0);
        // The start also sets the _sid user property with origin auto, and the first event's
        // bundle carries the same id.
        assertEquals(Arrays.asList("auto", "_sid", 5000L), Arrays.asList(property.origin, property.name, property.value));
        assertEquals(5000L, ((Bundle) core.events.events.get(0).value).getLong("_sid"));
        core.store.featureRollouts.set("r1");
        onWorker(() -> sessions.startSession(NOW));
        MeasurementEvents.Record rollouts = core.events.events.get(2);
        // With rollouts stored, the event at index 2 is _ssr and carries the stored string under
        // _ffr.
        assertEquals(Arrays.asList("_ssr", "r1"), Arrays.asList(rollouts.name, ((Bundle) rollouts.value).getString("_ffr")));
        core.setEnabled(false);
        onWorker(() -> sessions.startSession(2 * NOW));
        // While the core is disabled, a start adds no event and leaves lastActiveTime at NOW.
        assertEquals(3, core.events.events.size());
        assertEquals(NOW, core.store.lastActiveTime.get());
    }

    @Test
    public void sessionRestartsOnlyAfterTimeoutAndInForeground() throws Exception {
        TaskDispatcher sessions = new TaskDispatcher(core.sessionController);
        core.store.lastActiveTime.set(NOW);
        core.store.sessionId.set(7);
        // A gap of exactly SESSION_TIMEOUT_MILLIS is not yet a timeout, so the id stays 7 and no
        // event is logged.
        onWorker(() -> sessions.updateSession(NOW + MeasurementStore.SESSION_TIMEOUT_MILLIS, true));
        assertEquals(7L, core.store.sessionId.get());
        assertTrue(core.events.events.isEmpty());
        long later = NOW + 3 * MeasurementStore.SESSION_TIMEOUT_MILLIS;
        onWorker(() -> sessions.updateSession(later, true));
        // Three timeouts later a new session starts with id later / 1000 and logs _s.
        assertEquals(later / 1000, core.store.sessionId.get());
        assertEquals("_s", core.events.events.get(0).name);
        core.store.lastActiveTime.set(System.currentTimeMillis());
        // perform with activity just now does not restart the session.
        onWorker(sessions::perform);
        assertEquals(1, core.events.events.size());
        core.store.lastActiveTime.set(NOW);
        // perform with the last activity at NOW, long before the real clock, restarts in the
        // foreground and logs a second _s without setting sessionTimedOut.
        onWorker(sessions::perform);
        assertFalse(core.store.sessionTimedOut.get());
        assertEquals("_s", core.events.events.get(1).name);
        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo("p", android.os.Process.myPid(), null);
        // IMPORTANCE_CACHED marks this process as not in the foreground.
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(background));
        core.store.lastActiveTime.set(NOW);
        onWorker(sessions::perform);
        // In the background, perform only sets sessionTimedOut and logs no new session.
        assertTrue(core.store.sessionTimedOut.get());
        assertEquals(2, core.events.events.size());
    }

    private UploadStatus respond(int code, IOException exception) throws Exception {
        AtomicReference<UploadStatus> result = new AtomicReference<>();
        // Posting while holding the lock means a notify on result from the worker cannot come
        // before wait starts; if none comes, wait returns after five seconds.
        synchronized (result) {
            core.worker.post(() -> new TaskRunner(0, core.sgtmUploader, result, new SgtmUploadRow(code, 99)).onResponse(code, exception, null));
            result.wait(5000);
        }
        // An empty job lets work already queued on the worker finish before the store is checked.
        onWorker(() -> { });
        assertEquals(result.get().code, core.store.getUploadStatus(code).statusCode);
        return result.get();
    }

    @Test
    public void sgtmResponseGivesStoredStatus() throws Exception {
        // 304 counts as success, 503 as backoff and 500 as failure, and an exception gives failure
        // even with 200.
        assertEquals(UploadStatus.SUCCESS, respond(304, null));
        assertEquals(UploadStatus.BACKOFF, respond(503, null));
        assertEquals(UploadStatus.FAILURE, respond(500, null));
        assertEquals(UploadStatus.FAILURE, respond(200, new IOException("reset")));
    }

    @Test
    public void batchSuccessDeletesAndUploadsTheNext() throws Exception {
        UploadBatch first = core.store.addBatch("app", "one".getBytes());
        core.store.addBatch("app", "two".getBytes());
        // A 200 for the first batch deletes it and starts uploading the next; the loop polls for
        // up to about five seconds for the store to empty.
        onWorker(() -> new TaskRunner(core.uploadManager, "app", first).onBatchUploaded("u", 200, null, null, null));
        for (int i = 0; i < 500 && core.store.hasMoreBatches("app"); i++) {
            Thread.sleep(10);
        }
        // Only the second batch reaches the server, since the first was reported as uploaded
        // rather than sent.
        assertEquals(Arrays.asList("two"), received);
        assertFalse(core.store.hasMoreBatches("app") || core.uploadManager.uploadInProgress);
    }

    @Test
    public void batchFailureMarksRetryAndSchedules() throws Exception {
        UploadBatch batch = core.store.addBatch("app", "one".getBytes());
        core.uploadManager.uploadInProgress = true;
        // A 500 with a 40-byte body raises the retry count, schedules a later upload and clears
        // the in-progress flag.
        onWorker(() -> new TaskRunner(core.uploadManager, "app", batch).onBatchUploaded("u", 500, null,
                "0123456789012345678901234567890123456789".getBytes(), null));
        assertEquals(1, batch.retryCount);
        assertTrue(core.uploadManager.uploadScheduled && !core.uploadManager.uploadInProgress && received.isEmpty());
        // Level 6 is Log.ERROR, and the logged error keeps only the first 32 characters of the
        // 40-byte body.
        assertTrue(logs(MeasurementLog.TAG).contains(
                "6 Network upload failed. Will retry later. appId, status, error: app, 500, 01234567890123456789012345678901"));
    }

    @Test
    public void batchListIsHandedToManager() throws Exception {
        UploadBatch kept = core.store.addBatch("app", "a".getBytes());
        UploadBatch sent = core.store.addBatch("app", "b".getBytes());
        onWorker(() -> {
            // A batch given as a list is handled like a single one: the failed batch gets a retry
            // and the one answered 204 is deleted.
            new TaskRunner(core.uploadManager, "app", new ArrayList<>(Arrays.asList(kept))).onBatchUploaded("u", 500, null, null, null);
            new TaskRunner(core.uploadManager, "app", new ArrayList<>(Arrays.asList(sent))).onBatchUploaded("u", 204, null, null, null);
        });
        assertEquals(1, kept.retryCount);
        core.store.deleteBatch(kept.id);
        // Once kept is deleted as well, no batch is left.
        assertNull(core.store.nextBatch("app"));
    }
}
