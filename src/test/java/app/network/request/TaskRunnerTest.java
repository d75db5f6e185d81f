/*
 * Tests for TaskRunner, a class whose constructors each set up a separate job: URL building, RSA
 * key prefixes, work requests, start-up timings, histogram counters, request callbacks, styled
 * attributes and fonts, widget layout, sign-in results, telemetry, HTTPS GET and a shared
 * instance. Most tests build a runner through one constructor and then call only the methods that
 * constructor serves. Robolectric supplies the Android framework, and the main looper is idled by
 * hand wherever the code posts work to it. The last test alone touches static state,
 * TaskRunner.instance and AppContext.applicationContext, and it resets the instance before it
 * starts.
 */
package app.network.request;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.R;
import android.app.*;
import android.content.*;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import com.sun.net.httpserver.*;

import com.google.android.gms.common.api.*;
import com.google.android.gms.tasks.*;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.time.Duration;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.*;

import org.chromium.net.UrlResponseInfo;
import org.chromium.support_lib_boundary.WebViewStartUpResultBoundaryInterface;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import ads_mobile_sdk.SdkBroadcastReceiver;
import app.tasks.*;
import appcontext.AppContext;
import compat.NetworkResponse;
import layout.*;
import measurement.MeasurementCore;
import remote.FakeService;
import telemetry.TelemetryApiClient;
import widget.FontLoadCallback;

import cronet.*;
import metrics.Histogram;
import requests.*;
import work.*;
import workspec.WorkSpecRecord;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnerTest {
    /**
     * 2 to the power 2047 has exactly 2048 bits, which matches the 2048-bit parameters used below;
     * shifting it right by one gives a 2047-bit modulus that the key builders must reject.
     */
    private static final BigInteger MODULUS = BigInteger.ONE.shiftLeft(2047);

    @Test
    public void buildUrlAppendsEncodedParameters() throws Exception {
        // An empty map leaves the URL unchanged, with no "?" added.
        assertEquals("a", TaskRunner.buildUrl("a", new HashMap()));
        // The space is form-encoded as "+", and the first parameter is joined with "?".
        assertEquals("a?b=c+d", TaskRunner.buildUrl("a", new HashMap<>(Collections.singletonMap("b", "c d"))));
        // A URL that already has a query gets "&" instead, and a null value is written as an empty
        // value after "=".
        assertEquals("a?x=1&b=", TaskRunner.buildUrl("a?x=1", new HashMap<>(Collections.singletonMap("b", null))));
        // A URL already ending in "&" does not get a second one, and the "&" in the value is
        // encoded as %26.
        assertEquals("a?x=1&b=%26", TaskRunner.buildUrl("a?x=1&", new HashMap<>(Collections.singletonMap("b", "&"))));
    }

    /**
     * Builds a PKCS1 public key from 2048-bit parameters and the fixed modulus, and returns only
     * the output prefix bytes so the tests can compare variants.
     */
    private static byte[] pkcs1Prefix(Pkcs1Variant variant, Integer id) throws GeneralSecurityException {
        return new TaskRunner(0, new Pkcs1Parameters(2048, variant), MODULUS, id).buildRsaSsaPkcs1Key().outputPrefix.toByteArray();
    }

    @Test
    public void keyPrefixFollowsVariantAndChecksInput() throws Exception {
        // NO_PREFIX with no id gives an empty prefix.
        assertArrayEquals(new byte[0], pkcs1Prefix(Pkcs1Variant.NO_PREFIX, null));
        // TINK writes a byte of 1 and then the id as four big-endian bytes, so 0x01020304 gives
        // 1,1,2,3,4.
        assertArrayEquals(new byte[]{1, 1, 2, 3, 4}, pkcs1Prefix(Pkcs1Variant.TINK, 0x01020304));
        // LEGACY writes a byte of 0 and then the id, so 7 gives 0,0,0,0,7.
        assertArrayEquals(new byte[]{0, 0, 0, 0, 7}, pkcs1Prefix(Pkcs1Variant.LEGACY, 7));

        Pkcs1Parameters tink = new Pkcs1Parameters(2048, Pkcs1Variant.TINK);
        // The five runners are expected to fail for these reasons: no parameters, no modulus, a
        // 2047-bit modulus against 2048-bit parameters, no id under TINK, and an id under
        // NO_PREFIX.
        for (TaskRunner runner : Arrays.asList(new TaskRunner(0, null, MODULUS, 1), new TaskRunner(0, tink, null, 1),
                new TaskRunner(0, tink, MODULUS.shiftRight(1), 1), new TaskRunner(0, tink, MODULUS, null),
                new TaskRunner(0, new Pkcs1Parameters(2048, Pkcs1Variant.NO_PREFIX), MODULUS, 1))) {
            assertThrows(GeneralSecurityException.class, runner::buildRsaSsaPkcs1Key);
        }
        // PSS keys follow the same prefix layout, so TINK with id 9 gives 1,0,0,0,9.
        PssPublicKey key = new TaskRunner(0, new PssParameters(2048, PssVariant.TINK), MODULUS, 9).buildRsaSsaPssKey();
        assertArrayEquals(new byte[]{1, 0, 0, 0, 9}, key.outputPrefix.toByteArray());
        // A 3072-bit parameter size does not match the 2048-bit modulus, so building fails.
        assertThrows(GeneralSecurityException.class, () -> new TaskRunner(0, new PssParameters(3072, PssVariant.LEGACY), MODULUS, 9).buildRsaSsaPssKey());
    }

    @Test
    public void workRequestCarriesIdSpecAndTagAndRenewsId() {
        // A runner built from a worker class produces one-time work requests for that class.
        TaskRunner builder = new TaskRunner(TaskRunnerTest.class);
        OneTimeRequest first = builder.buildWorkRequest();
        OneTimeRequest second = builder.buildWorkRequest();
        // The spec id is the text form of the request id, and the only tag is the worker class
        // name.
        assertEquals(first.id.toString(), first.spec.id);
        assertEquals(TaskRunnerTest.class.getName(), first.spec.workerClassName);
        assertEquals(Collections.singleton(TaskRunnerTest.class.getName()), first.tags);
        // Each build draws a fresh id, so two requests from one runner never share one.
        assertNotEquals(first.id, second.id);
    }

    /**
     * Builds an expedited work spec with the given charging flag and initial delay; 5555 is the
     * value read back later as nextScheduleTimeOverride.
     */
    private static WorkSpecRecord expedited(boolean charging, long delay) {
        WorkConstraints constraints = new WorkConstraints();
        constraints.requiresCharging = charging;
        return new WorkSpecRecord("id", 0, "W", "M", new WorkData(), new WorkData(), delay, 0, 0, constraints, 0, 0, 0, 0, 0, 0, true, 0, 0, 5555, 0, 0, 0);
    }

    @Test
    public void expeditedWorkRejectsChargingAndDelayAndRebuildKeepsOverride() {
        // Expedited work may not require charging.
        assertThrows(IllegalArgumentException.class, () -> new TaskRunner(8, null, expedited(true, 0), null).buildWorkRequest());
        // Expedited work may not have an initial delay, here 5 ms.
        assertThrows(IllegalArgumentException.class, () -> new TaskRunner(8, null, expedited(false, 5), null).buildWorkRequest());
        TaskRunner rebuilt = new TaskRunner(8, null, expedited(false, 0), null);
        // The first build consumes the spec; the second build must still carry the override 5555.
        rebuilt.buildWorkRequest();
        assertEquals(5555, rebuilt.buildWorkRequest().spec.nextScheduleTimeOverride);
    }

    @Test
    public void startUpResultReadsBoundaryAndLists() {
        // A stub boundary with fixed timings and no blocking locations; the result must read its
        // two timings from it.
        WebViewStartUpResultBoundaryInterface boundary = new WebViewStartUpResultBoundaryInterface() {
            public Long getTotalTimeInUiThreadMillis() { return 40L; }
            public Long getMaxTimePerTaskInUiThreadMillis() { return 7L; }
            public List<Throwable> getBlockingStartUpLocations() { return null; }
        };
        ArrayList items = new ArrayList<>(Arrays.asList("a"));
        ArrayList list = new ArrayList<>(Arrays.asList("b"));
        TaskRunner result = new TaskRunner(0, items, list, boundary);
        // The timings are 7 and 40, and both lists come back equal to the ones passed in.
        assertEquals(Arrays.asList(7L, 40L, items, list), Arrays.asList(result.getMaxTimePerTaskInUiThreadMillis(),
                result.getTotalTimeInUiThreadMillis(), result.getItems(), result.getList()));
    }

    @Test
    public void countersLandInHistogramsAndCountDrops() {
        // Mode 22 keeps a map of histograms by name in secondary and a count of dropped samples in
        // tertiary.
        TaskRunner counters = new TaskRunner(22);
        HashMap histograms = (HashMap) counters.secondary;
        AtomicInteger dropped = (AtomicInteger) counters.tertiary;
        counters.incrementCounter(0, "a", 5, 0, 10, 3);
        counters.incrementCounter(0, "a", 5, 0, 10, 3);
        // Two samples of value 5 under "a" give a count of 2 in one histogram.
        assertEquals(2, ((Histogram) histograms.get("a")).getCount(5));
        // Fills histogram "b" with MAX_VALUES distinct values, so the new value -1 that follows
        // cannot be stored and counts as one drop.
        for (int value = 0; value < Histogram.MAX_VALUES; value++) {
            counters.incrementCounter(0, "b", value, 0, 10, 3);
        }
        counters.incrementCounter(0, "b", -1, 0, 10, 3);
        assertEquals(1, dropped.get());
        // "a" and "b" plus 255 new names make 257 names, but only 256 histograms are kept, so the
        // last sample is dropped and the count reaches 2.
        for (int name = 0; name < 255; name++) {
            counters.incrementCounter(0, "n" + name, 1, 0, 10, 3);
        }
        assertEquals(256, histograms.size());
        assertEquals(2, dropped.get());
    }

    @Test
    public void requestCallbacksDeliveredOnceFromTheirStage() {
        // Records each callback in order, so the assertion below pins both which calls happen and
        // their sequence.
        List<String> calls = new ArrayList<>();
        RequestCallback callback = new RequestCallback() {
            public void onResponseStarted(RequestState request, ResponseDetails info) { calls.add("started " + info.getHttpStatusCode()); }
            public void onReadCompleted(RequestState request, UrlResponseInfo info, ByteBuffer buffer) { calls.add("read"); }
            public void onRedirectReceived(RequestState request, UrlResponseInfo info, String url) { calls.add("redirect " + url); }
        };
        JavaRequest request = new JavaRequest();
        request.responseDetails = new ResponseInfo(200);
        CallbackDispatcher dispatcher = new CallbackDispatcher(request, callback);
        TaskRunner read = new TaskRunner(20, dispatcher, request.responseDetails, ByteBuffer.allocate(1));
        TaskDispatcher started = new TaskDispatcher(11, dispatcher);
        // The read and started dispatches are each tried once before the request's state and stage
        // are set and again afterwards; the expected list has exactly one "read" and one
        // "started", so repeats are not delivered.
        read.dispatchCallback();
        started.perform();
        request.state.set(5);
        read.dispatchCallback();
        read.dispatchCallback();
        request.stage.set(1);
        started.perform();
        started.perform();
        // Mode 21 delivers a redirect with the given URL; mode 10 only closes the resource it is
        // given.
        new TaskRunner(21, dispatcher, request.responseDetails, "b").dispatchCallback();
        new TaskDispatcher(10, (channels.ClosableResource) () -> calls.add("closed")).perform();
        assertEquals(Arrays.asList("read", "started 200", "redirect b", "closed"), calls);
        // After the dispatches the request's stage is expected to be 4.
        assertEquals(4, request.stage.get());
    }

    @Test
    public void styledAttributesLoadResourcesAndFonts() {
        // The attributes mix a color resource, a drawable, a literal color, two font resources, an
        // XML that is not a font family and a string; textSize, index 7, is left unset.
        TaskRunner attributes = TaskRunner.fromStyledAttributes(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.textColor, "@color/states").addAttribute(R.attr.background, "@drawable/box")
                .addAttribute(R.attr.textColorHint, "#ff0000").addAttribute(R.attr.fontFamily, "@font/plain")
                .addAttribute(R.attr.icon, "@font/family").addAttribute(R.attr.logo, "@xml/not_a_family")
                .addAttribute(R.attr.text, "@android:string/ok").build(), new int[]{R.attr.textColor, R.attr.background,
                R.attr.textColorHint, R.attr.fontFamily, R.attr.icon, R.attr.logo, R.attr.text,
                R.attr.textSize}, 0);
        // The color state list resource gives its pressed color.
        assertEquals(0xFF1565C0, attributes.getColorStateList(0).getColorForState(new int[]{R.attr.state_pressed}, 0));
        // A literal color becomes a state list whose default is that color, with full alpha.
        assertEquals(0xFFFF0000, attributes.getColorStateList(2).getDefaultColor());
        // A drawable resource is inflated, while a literal color at index 2 becomes a
        // ColorDrawable.
        assertTrue(attributes.getDrawable(1) instanceof android.graphics.drawable.GradientDrawable);
        assertTrue(attributes.getDrawable(2) instanceof ColorDrawable);
        List<Object> fonts = new ArrayList<>();
        FontLoadCallback callback = new FontLoadCallback() {
            public void onFontRetrieved(Typeface typeface) { fonts.add(typeface); }
            public void onFontFailed() { fonts.add("failed"); }
        };
        Typeface plain = attributes.resolveFont(3, Typeface.NORMAL, callback);
        // A second lookup of the same index returns the same Typeface object, so fonts are cached
        // per attribute.
        assertSame(plain, attributes.resolveFont(3, Typeface.NORMAL, callback));
        Typeface fromFamily = attributes.resolveFont(4, Typeface.NORMAL, callback);
        // Index 5 is XML but not a font family, 6 is a string and 7 is unset, so all three return
        // null.
        for (int index : new int[]{5, 6, 7}) {
            assertNull(attributes.resolveFont(index, Typeface.NORMAL, callback));
        }
        attributes.recycleAttributes();
        // Font callbacks arrive only once the main looper runs; the expected list pins their count
        // and order: two failures, the plain font once for each index 3 lookup, then the family
        // font.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("failed", "failed", plain, plain, fromFamily), fonts);
    }

    @Test
    public void measureAndLayoutWidgets() {
        LayoutContainer root = new LayoutContainer();
        TaskRunner layout = new TaskRunner(root);
        LayoutWidget stretched = new LayoutWidget();
        LayoutWidget fixed = new LayoutWidget();
        // Horizontal behavior 3 with ratio 2 and match-constraint default 4 sets up a stretched
        // widget; the measurer is given behavior 1 in that case.
        stretched.dimensionBehaviors[0] = 3;
        stretched.dimensionRatio = 2;
        stretched.resolvedMatchConstraintDefault[0] = 4;
        List<Integer> behaviors = new ArrayList<>();
        // The measurer records the behavior it is asked for, reports width 40, and gives baseline
        // 5 only under behavior 1, so hasBaseline shows which case ran.
        measurer.WidgetMeasurer measurer = (widget, measure) -> {
            behaviors.add(measure.horizontalBehavior);
            measure.measuredWidth = 40;
            measure.measuredBaseline = measure.horizontalBehavior == 1 ? 5 : 0;
            measure.measuredNeedsSolverPass = true;
        };
        // With ratio 2 the widget is measured under behavior 1 and gets a baseline, and the call
        // returns true because a solver pass was asked for.
        assertTrue(layout.measureWidget(2, stretched, measurer) && stretched.hasBaseline);
        stretched.dimensionRatio = 0;
        // With ratio 0 the same widget is measured under behavior 3, so it has no baseline but
        // still takes width 40.
        layout.measureWidget(2, stretched, measurer);
        assertEquals(Arrays.asList(1, 3, 40, false), Arrays.asList(behaviors.get(0), behaviors.get(1), stretched.getWidth(), stretched.hasBaseline));
        fixed.setWidth(10);
        root.children.addAll(Arrays.asList(stretched, fixed));
        root.minWidth = 50;
        root.minHeight = -3;
        // Only the stretched widget is collected as a match-constraint child, and the dependency
        // graph is marked for rebuilding.
        layout.collectMatchConstraints(root);
        assertEquals(Arrays.asList(stretched), layout.primary);
        assertTrue(root.dependencyGraph.needsBuildGraph);
        // Laying out with optimization level 7 and width 30 sets the root to 30 and stretches the
        // child to 30, while the fixed child stays at 10; the minimums come back as 50 and 0, so
        // the negative minimum ends up as 0.
        layout.layoutWidget(root, 7, 30, 20);
        assertEquals(Arrays.asList(30, 50, 0, 7, 30, 10), Arrays.asList(root.getWidth(), root.minWidth, root.minHeight, root.optimizationLevel,
                stretched.getWidth(), fixed.getWidth()));
        assertFalse(root.dependencyGraph.needsBuildGraph);
    }

    /**
     * Returns a task that has already completed with the given result.
     */
    private static Task done(Object result) {
        TaskCompletionSource source = new TaskCompletionSource();
        source.setResult(result);
        return source.getTask();
    }

    @Test
    public void signInResult() {
        Application app = RuntimeEnvironment.getApplication();
        GamesApiManager manager = new GamesApiManager(app);
        AuthRequest request = new AuthRequest(null, 1);
        PendingIntent resolution = PendingIntent.getActivity(app, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
        TaskCompletionSource failed = new TaskCompletionSource();
        failed.setException(new Exception());
        List<PendingIntent> resolutions = new ArrayList<>();
        // A failed task, a status of 4 with a resolution, and a success status without a token all
        // fail the source with an ApiException; only the second carries the resolution through.
        for (Task task : Arrays.asList(failed.getTask(), done(new AuthResult(new Status(4, "no", resolution), "t")), done(new AuthResult(new Status(0, "ok"), null)))) {
            TaskCompletionSource source = new TaskCompletionSource();
            new TaskRunner(0, manager, source, request).onComplete(task);
            resolutions.add(((ApiException) source.getTask().getException()).status.getResolution());
        }
        assertEquals(Arrays.asList(null, resolution, null), resolutions);
        // None of these results authenticates the manager.
        assertEquals(AuthState.UNAUTHENTICATED, manager.state.get());
        List<Object> calls = new ArrayList<>();
        TaskCompletionSource first = new TaskCompletionSource();
        TaskCompletionSource second = new TaskCompletionSource();
        // Two requests queued before sign-in: the first returns the client it is given, and the
        // second returns a task that has already failed.
        manager.pendingRequests.add(new PendingRequest(client -> done(calls.add("first") ? client : null), first));
        TaskCompletionSource failing = new TaskCompletionSource();
        failing.setException(new IllegalStateException());
        manager.pendingRequests.add(new PendingRequest(client -> calls.add("second") ? failing.getTask() : null, second));
        TaskCompletionSource source = new TaskCompletionSource();
        // A success status with a token authenticates the manager, completes the source with true,
        // and then runs the queued requests in order.
        new TaskRunner(0, manager, source, request).onComplete(done(new AuthResult(new Status(0, "ok"), "token")));
        assertEquals(Arrays.asList(AuthState.AUTHENTICATED, true), Arrays.asList(manager.state.get(), source.getTask().getResult()));
        // The first request's result is the manager's client, and the second request's failure is
        // passed to its own source unchanged.
        assertSame(manager.client.get(), first.getTask().getResult());
        assertSame(failing.getTask().getException(), second.getTask().getException());
        assertEquals(Arrays.asList("first", "second"), calls);
        assertTrue(manager.pendingRequests.isEmpty());
    }

    @Test
    public void telemetryIsSentAndWaitsAfterFailure() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> sent = new ArrayList<>();
        // The fake service skips two leading ints, records the remaining fields, and refuses the
        // second call with an exception.
        FakeService service = new FakeService(TelemetryApiClient.DESCRIPTOR, (code, data, reply) -> {
            data.readInt();
            data.readInt();
            sent.add(data.readInt() + " " + data.readInt() + " " + data.readInt() + " " + data.readLong() + " " + data.readLong());
            if (sent.size() == 2) {
                reply.setDataPosition(0);
                reply.writeException(new IllegalStateException("refused"));
            }
        });
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(TelemetryApiClient.ACTION).setPackage("com.google.android.gms"),
                new ComponentName("com.google.android.gms", "Telemetry"), service);
        TaskRunner telemetry = new TaskRunner(app, new MeasurementCore(app));
        // Statuses 0 and 1 are sent; the second is refused, so the runner holds back statuses 2
        // and 3.
        for (int status = 0; status < 4; status++) {
            telemetry.logTelemetry(status, 12, 100, 200);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // After 31 minutes of looper time the runner sends again, so status 9 goes through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        telemetry.logTelemetry(9, 12, 100, 200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("36301 0 0 100 200", "36301 1 0 100 200", "36301 9 0 100 200"), sent);
    }

    /**
     * Runs the call on a separate thread because the GET refuses the test's own thread; any
     * failure comes back wrapped in an ExecutionException.
     */
    private static <T> T offMainThread(Callable<T> call) throws Exception {
        return Executors.newSingleThreadExecutor().submit(call).get();
    }

    @Test
    public void getRequestOverHttps() throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        // One PKCS12 store from the test resources serves as both the server key and the client
        // trust, so the handshake succeeds.
        store.load(getClass().getResourceAsStream("/localhost.p12"), "secret".toCharArray());
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509");
        keyManagers.init(store, "secret".toCharArray());
        TrustManagerFactory trust = TrustManagerFactory.getInstance("PKIX");
        trust.init(store);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), trust.getTrustManagers(), null);
        // Port 0 lets the system pick a free port; the handler echoes the query and the X-Key
        // header, and returns 404 for /missing.
        HttpsServer server = HttpsServer.create(new InetSocketAddress("localhost", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", exchange -> {
            byte[] body = (exchange.getRequestURI().getQuery() + " " + exchange.getRequestHeaders().getFirst("X-Key")).getBytes();
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/missing") ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // HttpsURLConnection uses this default factory, so the runner trusts the test server
        // without any other setup.
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
        String base = "https://localhost:" + server.getAddress().getPort();
        try {
            TaskRunner runner = new TaskRunner(base + "/settings", new HashMap<>(Collections.singletonMap("q", "a b")));
            ((HashMap) runner.tertiary).put("X-Key", "k");
            NetworkResponse response = offMainThread(runner::executeGetRequest);
            // The parameter reaches the server form-encoded, and the header arrives unchanged.
            assertEquals(Arrays.asList(200, "q=a+b k"), Arrays.asList(response.code, response.body));
            Exception error = assertThrows(Exception.class, () -> offMainThread(new TaskRunner(base + "/missing", new HashMap())::executeGetRequest));
            // A 404 is raised as an IOException inside the executor's wrapper.
            assertTrue(error.getCause() instanceof IOException);
            // The same call made on the test thread throws IllegalStateException.
            assertThrows(IllegalStateException.class, runner::executeGetRequest);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void sharedRunnerReloadsAfterTrustStoreChange() {
        Application app = RuntimeEnvironment.getApplication();
        // getInstance takes its context from AppContext, and clearing the instance makes the test
        // create it fresh.
        AppContext.applicationContext = app;
        TaskRunner.instance = null;
        TaskRunner shared = TaskRunner.getInstance();
        assertSame(shared, TaskRunner.getInstance());
        // Creating the shared instance registers a receiver for keychain changes.
        assertTrue(shadowOf(app).getRegisteredReceivers().stream().anyMatch(wrapper -> wrapper.broadcastReceiver instanceof SdkBroadcastReceiver
                && wrapper.intentFilter.hasAction("android.security.action.KEYCHAIN_CHANGED")));
        // A trust-store change, delivered once the looper runs, discards the instance so that the
        // next getInstance builds a new one.
        app.sendBroadcast(new Intent("android.security.action.TRUST_STORE_CHANGED"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(shared, TaskRunner.getInstance());
    }
}
