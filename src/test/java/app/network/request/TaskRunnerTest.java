package app.network.request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.chromium.net.UrlResponseInfo;
import org.chromium.support_lib_boundary.WebViewStartUpResultBoundaryInterface;
import org.junit.Test;

import cronet.CallbackDispatcher;
import cronet.JavaRequest;
import cronet.ResponseInfo;
import metrics.Histogram;
import requests.RequestCallback;
import requests.RequestState;
import requests.ResponseDetails;
import work.OneTimeRequest;
import work.WorkConstraints;
import work.WorkData;
import workspec.WorkSpecRecord;

public class TaskRunnerTest {
    private static final BigInteger MODULUS = BigInteger.ONE.shiftLeft(2047);

    private static HashMap<String, String> params(String key, String value) {
        HashMap<String, String> params = new HashMap<>();
        params.put(key, value);
        return params;
    }

    @Test
    public void buildUrlAppendsEncodedParameters() throws Exception {
        assertEquals("a", TaskRunner.buildUrl("a", new HashMap()));
        assertEquals("a?b=c+d", TaskRunner.buildUrl("a", params("b", "c d")));
        assertEquals("a?x=1&b=", TaskRunner.buildUrl("a?x=1", params("b", null)));
        assertEquals("a?x=1&b=%26", TaskRunner.buildUrl("a?x=1&", params("b", "&")));
    }

    private static byte[] pkcs1Prefix(Pkcs1Variant variant, Integer id) throws GeneralSecurityException {
        return new TaskRunner(0, new Pkcs1Parameters(2048, variant), MODULUS, id).buildRsaSsaPkcs1Key().outputPrefix.toByteArray();
    }

    @Test
    public void pkcs1KeyPrefixFollowsVariant() throws Exception {
        assertArrayEquals(new byte[0], pkcs1Prefix(Pkcs1Variant.NO_PREFIX, null));
        assertArrayEquals(new byte[]{1, 1, 2, 3, 4}, pkcs1Prefix(Pkcs1Variant.TINK, 0x01020304));
        assertArrayEquals(new byte[]{0, 0, 0, 0, 7}, pkcs1Prefix(Pkcs1Variant.LEGACY, 7));
        assertArrayEquals(new byte[]{0, 0, 0, 0, 7}, pkcs1Prefix(Pkcs1Variant.CRUNCHY, 7));
    }

    @Test
    public void pkcs1KeyRejectsMismatches() {
        Pkcs1Parameters tink = new Pkcs1Parameters(2048, Pkcs1Variant.TINK);
        for (TaskRunner runner : Arrays.asList(new TaskRunner(0, null, MODULUS, 1), new TaskRunner(0, tink, null, 1),
                new TaskRunner(0, tink, MODULUS.shiftRight(1), 1), new TaskRunner(0, tink, MODULUS, null),
                new TaskRunner(0, new Pkcs1Parameters(2048, Pkcs1Variant.NO_PREFIX), MODULUS, 1))) {
            assertThrows(GeneralSecurityException.class, runner::buildRsaSsaPkcs1Key);
        }
    }

    @Test
    public void pssKeyPrefixAndChecks() throws Exception {
        PssPublicKey key = new TaskRunner(0, new PssParameters(2048, PssVariant.TINK), MODULUS, 9).buildRsaSsaPssKey();
        assertArrayEquals(new byte[]{1, 0, 0, 0, 9}, key.outputPrefix.toByteArray());
        assertEquals(MODULUS, key.modulus);
        assertThrows(GeneralSecurityException.class, () -> new TaskRunner(0, new PssParameters(3072, PssVariant.LEGACY), MODULUS, 9).buildRsaSsaPssKey());
    }

    @Test
    public void workRequestCarriesIdSpecAndTagAndRenewsId() {
        TaskRunner builder = new TaskRunner(TaskRunnerTest.class);
        OneTimeRequest first = builder.buildWorkRequest();
        OneTimeRequest second = builder.buildWorkRequest();
        assertEquals(first.id.toString(), first.spec.id);
        assertEquals(TaskRunnerTest.class.getName(), first.spec.workerClassName);
        assertEquals(Collections.singleton(TaskRunnerTest.class.getName()), first.tags);
        assertEquals(30000L, first.spec.backoffDelayDuration);
        assertNotEquals(first.id, second.id);
        assertEquals(second.id.toString(), second.spec.id);
    }

    private static WorkSpecRecord expedited(boolean charging, long delay) {
        WorkConstraints constraints = new WorkConstraints();
        constraints.requiresCharging = charging;
        return new WorkSpecRecord("id", 0, "W", "M", new WorkData(), new WorkData(), delay, 0, 0, constraints, 0, 0, 0, 0, 0, 0, true, 0, 0, 0, 0, 0, 0);
    }

    @Test
    public void expeditedWorkRejectsChargingAndDelay() {
        assertThrows(IllegalArgumentException.class, () -> new TaskRunner(8, null, expedited(true, 0), null).buildWorkRequest());
        assertThrows(IllegalArgumentException.class, () -> new TaskRunner(8, null, expedited(false, 5), null).buildWorkRequest());
    }

    @Test
    public void startUpResultReadsBoundaryAndLists() {
        WebViewStartUpResultBoundaryInterface boundary = new WebViewStartUpResultBoundaryInterface() {
            public Long getTotalTimeInUiThreadMillis() { return 40L; }
            public Long getMaxTimePerTaskInUiThreadMillis() { return 7L; }
            public List<Throwable> getBlockingStartUpLocations() { return null; }
        };
        ArrayList items = new ArrayList<>(Arrays.asList("a"));
        ArrayList list = new ArrayList<>(Arrays.asList("b"));
        TaskRunner result = new TaskRunner(0, items, list, boundary);
        assertEquals(Long.valueOf(7), result.getMaxTimePerTaskInUiThreadMillis());
        assertEquals(Long.valueOf(40), result.getTotalTimeInUiThreadMillis());
        assertEquals(items, result.getItems());
        assertEquals(list, result.getList());
    }

    @Test
    public void countersLandInHistogramsAndCountDrops() {
        TaskRunner counters = new TaskRunner(22);
        HashMap histograms = (HashMap) counters.secondary;
        AtomicInteger dropped = (AtomicInteger) counters.tertiary;
        counters.incrementCounter(0, "a", 5, 0, 10, 3);
        counters.incrementCounter(0, "a", 5, 0, 10, 3);
        assertEquals(2, ((Histogram) histograms.get("a")).getCount(5));
        for (int value = 0; value < Histogram.MAX_VALUES; value++) {
            counters.incrementCounter(0, "b", value, 0, 10, 3);
        }
        assertEquals(0, dropped.get());
        counters.incrementCounter(0, "b", -1, 0, 10, 3);
        assertEquals(1, dropped.get());
        for (int name = 0; name < 255; name++) {
            counters.incrementCounter(0, "n" + name, 1, 0, 10, 3);
        }
        assertEquals(256, histograms.size());
        assertEquals(2, dropped.get());
    }

    @Test
    public void readDeliveredOnceFromStateFiveAndRedirectAlways() {
        List<String> calls = new ArrayList<>();
        RequestCallback callback = new RequestCallback() {
            public void onResponseStarted(RequestState request, ResponseDetails info) { calls.add("started"); }
            public void onReadCompleted(RequestState request, UrlResponseInfo info, ByteBuffer buffer) { calls.add("read"); }
            public void onRedirectReceived(RequestState request, UrlResponseInfo info, String url) { calls.add("redirect " + url); }
        };
        JavaRequest request = new JavaRequest();
        CallbackDispatcher dispatcher = new CallbackDispatcher(request, callback);
        TaskRunner read = new TaskRunner(20, dispatcher, new ResponseInfo(200), ByteBuffer.allocate(1));
        read.dispatchCallback();
        request.state.set(5);
        read.dispatchCallback();
        read.dispatchCallback();
        assertEquals(4, request.state.get());
        new TaskRunner(21, dispatcher, new ResponseInfo(301), "b").dispatchCallback();
        assertEquals(Arrays.asList("read", "redirect b"), calls);
    }
}
