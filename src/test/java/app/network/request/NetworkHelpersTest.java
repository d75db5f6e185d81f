package app.network.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import ads_mobile_sdk.SdkBroadcastReceiver;
import app.tasks.TaskDispatcher;
import appcontext.AppContext;
import compat.NetworkResponse;
import settings.SettingsData;
import time.CurrentTimeSource;
import work.TrackerBundle;
import work.WorkConstraints;
import work.WorkItem;

@RunWith(RobolectricTestRunner.class)
public class NetworkHelpersTest {
    private static <T> T offMainThread(Callable<T> call) throws Exception {
        return Executors.newSingleThreadExecutor().submit(call).get();
    }

    @Test
    public void getRequestOverHttps() throws Exception {
        File keys = new File(RuntimeEnvironment.getApplication().getCacheDir(), "keys.p12");
        assertEquals(0, new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keyalg", "RSA", "-alias", "t",
                "-dname", "CN=localhost", "-ext", "SAN=dns:localhost", "-validity", "1", "-storetype", "PKCS12", "-keystore", keys.getPath(),
                "-storepass", "secret").inheritIO().start().waitFor());
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(new FileInputStream(keys), "secret".toCharArray());
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509");
        keyManagers.init(store, "secret".toCharArray());
        TrustManagerFactory trust = TrustManagerFactory.getInstance("PKIX");
        trust.init(store);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), trust.getTrustManagers(), null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("localhost", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", exchange -> {
            byte[] body = (exchange.getRequestURI().getQuery() + " " + exchange.getRequestHeaders().getFirst("X-Key")).getBytes();
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/missing") ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
        String base = "https://localhost:" + server.getAddress().getPort();
        try {
            HashMap<String, String> query = new HashMap<>();
            query.put("q", "a b");
            TaskRunner runner = new TaskRunner(base + "/settings", query);
            ((HashMap) runner.tertiary).put("X-Key", "k");
            NetworkResponse response = offMainThread(runner::executeGetRequest);
            assertEquals(200, response.code);
            assertEquals("q=a+b k", response.body);
            Exception error = assertThrows(Exception.class, () -> offMainThread(new TaskRunner(base + "/missing", new HashMap())::executeGetRequest));
            assertTrue(error.getCause() instanceof IOException);
            assertThrows(IllegalStateException.class, runner::executeGetRequest);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void settingsByVersion() throws Exception {
        CurrentTimeSource clock = new CurrentTimeSource() {
            public long getCurrentTimeMillis() { return 1000L; }
        };
        SettingsData v3 = new TaskDispatcher(0, clock).parseSettings(new JSONObject(
                "{settings_version:3,cache_duration:60,session:{max_custom_exception_events:2},features:{collect_anrs:true}}"));
        assertEquals(61000L, v3.expiresAtMillis);
        assertEquals(2, v3.maxCustomExceptionEvents);
        assertTrue(v3.collectAnrs && v3.collectReports);
        SettingsData other = new TaskDispatcher(0, clock).parseSettings(new JSONObject("{settings_version:2,cache_duration:60}"));
        assertEquals(3600, other.cacheDurationSeconds);
        assertEquals(3601000L, other.expiresAtMillis);
        assertTrue(ShadowLog.getLogsForTag("FirebaseCrashlytics").get(0).msg.contains("settings version 2"));
        assertThrows(JSONException.class, () -> new TaskDispatcher(0, clock).parseSettings(new JSONObject("{}")));
    }

    @Test
    public void sharedRunnerReloadsAfterTrustStoreChange() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.applicationContext = app;
        TaskRunner.instance = null;
        TaskRunner shared = TaskRunner.getInstance();
        assertSame(shared, TaskRunner.getInstance());
        assertEquals(7, shared.kind);
        assertTrue(shadowOf(app).getRegisteredReceivers().stream().anyMatch(wrapper -> wrapper.broadcastReceiver instanceof SdkBroadcastReceiver
                && wrapper.intentFilter.hasAction("android.security.action.KEYCHAIN_CHANGED")));
        app.sendBroadcast(new Intent("android.security.action.TRUST_STORE_CHANGED"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(shared, TaskRunner.getInstance());
    }

    @Test
    public void constraintsBlockOnlyItemsThatAskForThem() {
        Application app = RuntimeEnvironment.getApplication();
        TaskDispatcher checks = new TaskDispatcher(new TrackerBundle(app));
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, 0)
                .putExtra(BatteryManager.EXTRA_LEVEL, 5).putExtra(BatteryManager.EXTRA_SCALE, 100));
        shadowOf(app.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        WorkConstraints none = new WorkConstraints();
        assertTrue(checks.areAllConstraintsMet(new WorkItem("free", none)));
        WorkConstraints storage = new WorkConstraints();
        storage.requiresStorageNotLow = true;
        assertTrue(checks.areAllConstraintsMet(new WorkItem("storage", storage)));
        app.sendStickyBroadcast(new Intent(Intent.ACTION_DEVICE_STORAGE_LOW));
        assertTrue(!checks.areAllConstraintsMet(new WorkItem("storage", storage)));
        WorkConstraints all = new WorkConstraints();
        all.requiresCharging = all.requiresBatteryNotLow = true;
        all.requiredNetworkType = 2;
        assertTrue(!checks.areAllConstraintsMet(new WorkItem("all", all)));
        assertTrue(ShadowLog.getLogsForTag("WorkConstraints").stream().anyMatch(item -> item.msg.equals(
                "Work all constrained by BatteryChargingConstraint, BatteryNotLowConstraint, NetworkUnmeteredConstraint")));
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, 1)
                .putExtra(BatteryManager.EXTRA_LEVEL, 50).putExtra(BatteryManager.EXTRA_SCALE, 100));
        all.requiredNetworkType = 0;
        assertTrue(checks.areAllConstraintsMet(new WorkItem("all", all)));
    }
}
