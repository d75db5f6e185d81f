package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.ParcelFileDescriptor;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.chromium.net.UrlResponseInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import measurement.ConsentSource;
import measurement.ConsentStatus;
import measurement.ConsentType;
import requests.RequestCallback;
import requests.RequestState;
import requests.ResponseDetails;
import requests.ResponseDispatcher;

@RunWith(RobolectricTestRunner.class)
public class TaskDispatcherTest {
    @Test
    public void consentStringGivesStatusOfOneCharacter() {
        assertEquals(ConsentStatus.GRANTED, TaskDispatcher.fromConsentString("1").value);
        assertEquals(ConsentStatus.DENIED, TaskDispatcher.fromConsentString("0").value);
        assertEquals(ConsentStatus.POLICY, TaskDispatcher.fromConsentString("p").value);
        for (String other : new String[]{null, "", "10", "x"}) {
            assertEquals(ConsentStatus.UNINITIALIZED, TaskDispatcher.fromConsentString(other).value);
        }
    }

    @Test
    public void consentSourcesEncodeInTypeOrder() {
        TaskDispatcher sources = new TaskDispatcher();
        assertEquals("10000", sources.toString());
        sources.putSourceCode(ConsentType.AD_STORAGE, -30);
        sources.putSourceCode(ConsentType.ANALYTICS_STORAGE, -20);
        sources.putSourceCode(ConsentType.AD_USER_DATA, -10);
        sources.putSourceCode(ConsentType.AD_PERSONALIZATION, 30);
        assertEquals("14312", sources.toString());
        sources.putSourceCode(ConsentType.AD_STORAGE, 0);
        sources.putSourceCode(ConsentType.AD_PERSONALIZATION, 7);
        sources.putSource(ConsentType.AD_USER_DATA, ConsentSource.TCF);
        assertEquals("13340", new TaskDispatcher((java.util.EnumMap) sources.value).toString());
    }

    @Test
    public void openChannelReadsFileAndRejectsPipe() throws Exception {
        File file = File.createTempFile("channel", null);
        Files.write(file.toPath(), "data".getBytes());
        TaskDispatcher source = new TaskDispatcher(12, ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
        try (FileChannel channel = source.openChannel()) {
            ByteBuffer buffer = ByteBuffer.allocate(8);
            channel.read(buffer);
            assertEquals("data", new String(buffer.array(), 0, buffer.position()));
        }
        // Robolectric's pipes stand on files: a descriptor whose size can't be read stands for one that isn't a file.
        ParcelFileDescriptor notAFile = ParcelFileDescriptor.createPipe()[0];
        notAFile.close();
        assertThrows(IllegalArgumentException.class, () -> new TaskDispatcher(12, notAFile).openChannel());
    }

    @Test
    public void performClosesResourceAndStartsResponseOnce() {
        List<String> calls = new ArrayList<>();
        new TaskDispatcher(10, (channels.ClosableResource) () -> calls.add("closed")).perform();
        RequestState request = new RequestState();
        request.responseDetails = new ResponseDetails(200);
        TaskDispatcher started = new TaskDispatcher(11, new ResponseDispatcher<>(request, new RequestCallback() {
            public void onResponseStarted(RequestState state, ResponseDetails info) { calls.add("started " + info.getHttpStatusCode()); }
            public void onReadCompleted(RequestState state, UrlResponseInfo info, ByteBuffer buffer) { }
            public void onRedirectReceived(RequestState state, UrlResponseInfo info, String url) { }
        }));
        started.perform();
        request.stage.set(1);
        started.perform();
        started.perform();
        assertEquals(Arrays.asList("closed", "started 200"), calls);
        assertEquals(4, request.stage.get());
    }

    @Test
    public void completedTaskReachesBridge() {
        TaskBridge bridge = new TaskBridge(new TaskCompletionSource());
        TaskCompletionSource done = new TaskCompletionSource();
        done.setResult("r");
        new TaskDispatcher(0, bridge).onComplete(done.getTask());
        assertEquals("r", bridge.completionSource.getTask().getResult());
        TaskBridge failing = new TaskBridge(new TaskCompletionSource());
        TaskCompletionSource failed = new TaskCompletionSource();
        Exception exception = new Exception("x");
        failed.setException(exception);
        new TaskDispatcher(0, failing).onComplete(failed.getTask());
        assertSame(exception, failing.completionSource.getTask().getException());
    }
}
