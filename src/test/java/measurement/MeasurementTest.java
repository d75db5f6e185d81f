package measurement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import app.tasks.TaskDispatcher;

@RunWith(RobolectricTestRunner.class)
public class MeasurementTest {
    static final long NOW = 1_000_000_000L;
    MeasurementCore core;

    @Before
    public void start() {
        core = new MeasurementCore(RuntimeEnvironment.getApplication());
        core.start();
    }

    /** Runs the call on the core's worker thread, as the jobs run, and hands back its result or failure. */
    static <T> T onWorker(MeasurementService core, Callable<T> call) throws Exception {
        Object[] outcome = new Object[2];
        CountDownLatch done = new CountDownLatch(1);
        core.worker.post(() -> {
            try {
                outcome[0] = call.call();
            } catch (Throwable e) {
                outcome[1] = e;
            }
            done.countDown();
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        if (outcome[1] instanceof Exception) {
            throw (Exception) outcome[1];
        }
        return (T) outcome[0];
    }

    static List<String> logs(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.type + " " + item.msg);
        }
        return lines;
    }

    @Test
    public void errorEventRecordedUnderAuto() {
        Bundle bundle = new Bundle();
        long before = System.currentTimeMillis();
        new TaskDispatcher(core.events).onEvent(null, "ignored", bundle);
        MeasurementEvents.Record event = core.events.events.get(0);
        assertEquals(Arrays.asList("auto", "_err", bundle), Arrays.asList(event.origin, event.name, event.value));
        assertTrue(event.time >= before && event.time <= System.currentTimeMillis());
        assertThrows(IllegalStateException.class, () -> new TaskDispatcher(core.events).onEvent("app", "x", bundle));
    }

    @Test
    public void logLevelsReachTheirWriters() {
        TaskDispatcher bridge = new TaskDispatcher(new MeasurementLogBridge(core));
        bridge.log(1, "one", Collections.singletonList("a"), false, false);
        bridge.log(2, "two", Arrays.asList("a", "b"), true, true);
        bridge.log(2, "internal", Arrays.asList("a", "b", "c"), false, false);
        bridge.log(2, "error", Collections.emptyList(), false, true);
        bridge.log(4, "verbose", Arrays.asList(1, 2, 3, 4), false, false);
        bridge.log(5, "warn", Collections.emptyList(), true, false);
        bridge.log(5, "internal", Collections.emptyList(), false, false);
        bridge.log(5, "warn", Collections.emptyList(), false, true);
        bridge.log(3, "debug", Collections.emptyList(), true, true);
        assertEquals(Arrays.asList(Log.INFO + " one: a", Log.ERROR + " error", Log.VERBOSE + " verbose", Log.WARN + " warn", Log.DEBUG + " debug"),
                logs(MeasurementLog.TAG));
        assertEquals(Arrays.asList(Log.ERROR + " two: a, b", Log.WARN + " warn"), logs(MeasurementLog.SERVICE_TAG));
        assertEquals(Arrays.asList(Log.ERROR + " internal: a, b, c", Log.WARN + " internal"), logs(MeasurementLog.INTERNAL_TAG));
    }

    @Test
    public void partsMustBeStartedAndCalledOnWorker() {
        MeasurementCore unstarted = new MeasurementCore(RuntimeEnvironment.getApplication());
        assertThrows(IllegalStateException.class, () -> new TaskDispatcher(new MeasurementLogBridge(unstarted)).log(1, "x", Collections.emptyList(), false, false));
        assertThrows(IllegalStateException.class, () -> new TaskDispatcher(core.sessionController).startSession(NOW));
    }

    @Test
    public void startSessionSetsIdAndLogsEvents() throws Exception {
        TaskDispatcher sessions = new TaskDispatcher(core.sessionController);
        onWorker(core, () -> { sessions.startSession(5_000_999L); return null; });
        assertEquals(5000L, core.store.sessionId.get());
        assertEquals(5_000_999L, core.store.lastActiveTime.get());
        MeasurementEvents.Record property = core.events.userProperties.get(0);
        assertEquals(Arrays.asList("auto", "_sid", 5000L), Arrays.asList(property.origin, property.name, property.value));
        assertEquals(1, core.events.events.size());
        assertEquals(5000L, ((Bundle) core.events.events.get(0).value).getLong("_sid"));
        core.store.featureRollouts.set("r1");
        onWorker(core, () -> { sessions.startSession(NOW); return null; });
        MeasurementEvents.Record rollouts = core.events.events.get(2);
        assertEquals(Arrays.asList("_ssr", "r1"), Arrays.asList(rollouts.name, ((Bundle) rollouts.value).getString("_ffr")));
        core.setEnabled(false);
        onWorker(core, () -> { sessions.startSession(2 * NOW); return null; });
        assertEquals(3, core.events.events.size());
        assertEquals(NOW, core.store.lastActiveTime.get());
    }

    @Test
    public void updateSessionRestartsOnlyAfterTimeout() throws Exception {
        TaskDispatcher sessions = new TaskDispatcher(core.sessionController);
        core.store.lastActiveTime.set(NOW);
        core.store.sessionId.set(7);
        onWorker(core, () -> { sessions.updateSession(NOW + MeasurementStore.SESSION_TIMEOUT_MILLIS, true); return null; });
        assertEquals(7L, core.store.sessionId.get());
        assertTrue(core.events.events.isEmpty());
        long later = NOW + 3 * MeasurementStore.SESSION_TIMEOUT_MILLIS;
        onWorker(core, () -> { sessions.updateSession(later, true); return null; });
        assertEquals(later / 1000, core.store.sessionId.get());
        assertEquals("_s", core.events.events.get(0).name);
        assertFalse(core.store.sessionTimedOut.get());
    }

    @Test
    public void performMarksExpiredSessionAndRestartsInForeground() throws Exception {
        TaskDispatcher check = new TaskDispatcher(core.sessionController);
        core.store.lastActiveTime.set(System.currentTimeMillis());
        onWorker(core, () -> { check.perform(); return null; });
        assertFalse(core.store.sessionTimedOut.get());
        core.store.lastActiveTime.set(NOW);
        onWorker(core, () -> { check.perform(); return null; });
        assertFalse(core.store.sessionTimedOut.get());
        assertEquals("_s", core.events.events.get(0).name);
        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo("p", android.os.Process.myPid(), null);
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(background));
        core.store.lastActiveTime.set(NOW);
        onWorker(core, () -> { check.perform(); return null; });
        assertTrue(core.store.sessionTimedOut.get());
        assertEquals(1, core.events.events.size());
    }
}
