/*
 * Checks how each client writes its calls to a gms-style host. Every test builds a FakeService
 * whose handler reads the parcel field by field, in the order the client must write it. The
 * handler answers through the callback binder it finds and records what it saw. run hands a
 * RemoteCall the client and a fresh TaskCompletionSource and returns the task, whose outcome is
 * then checked together with the service's recorded codes. The calls cover exposure-notification
 * key files, summaries and mappings, nearby connections, a remote API, identity, and current
 * location across feature versions.
 */
package remote;

import static org.junit.Assert.*;

import android.location.Location;
import android.os.*;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.internal.*;
import com.google.android.gms.nearby.connection.DiscoveryOptions;
import com.google.android.gms.nearby.exposurenotification.*;
import com.google.android.gms.tasks.*;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.network.request.TaskRunner;
import app.tasks.*;
import exposure.ExposureApiClient;
import location.*;
import locationrequest.CurrentLocationOptions;
import nearby.*;

@RunWith(RobolectricTestRunner.class)
public class ServiceCallsTest {
    /**
     * Returns the task straight after accept, with no waiting, so every result checked here must
     * be set while the call runs.
     */
    private static Task run(RemoteCall call, Object client) {
        TaskCompletionSource source = new TaskCompletionSource();
        call.accept(client, source);
        return source.getTask();
    }

    private static int statusOf(Task task) {
        // Expects a task that failed with an ApiException; any other outcome makes the cast or the
        // call fail.
        return ((ApiException) task.getException()).getStatusCode();
    }

    @Test
    public void provideKeysWithConfigurationAndToken() throws Exception {
        List<String> seen = new ArrayList<>();
        FakeService service = new FakeService(ExposureService.DESCRIPTOR, (code, data, reply) -> {
            data.readInt();
            // With a file provider, the descriptor list is written as null.
            assertNull(data.createTypedArrayList(ParcelFileDescriptor.CREATOR));
            IBinder callback = data.readStrongBinder();
            String head = data.readInt() + " " + data.readInt() + " " + data.readString();
            Parcel files = Parcel.obtain();
            // The provider binder is called with code 1, and its reply gives the number of files
            // after the exception header.
            data.readStrongBinder().transact(1, Parcel.obtain(), files, 0);
            files.readException();
            seen.add(head + " " + files.readInt());
            FakeService.answer(callback, 0, null);
        });
        ExposureServiceClient client = new ExposureServiceClient(service);
        assertTrue(run(new TaskRunner(13, new ExposureConfiguration(3), new DiagnosisKeyFileProvider(Arrays.asList(File.createTempFile("key", null))), "tok"),
                client).isSuccessful());
        // Code 5 is the only transaction recorded, so the keys go in one request.
        assertEquals(Arrays.asList(5), service.codes);
        // The ints 1 and 3 follow the callback, with 3 matching ExposureConfiguration(3); then
        // come the token and the provider's count of one file.
        assertEquals("1 3 tok 1", seen.get(0));
    }

    @Test
    public void provideKeyFilesReadOnlyOrFailOnMissingFile() throws Exception {
        File key = File.createTempFile("key", null);
        Files.write(key.toPath(), "k1".getBytes());
        FakeService service = new FakeService(ExposureService.DESCRIPTOR, (code, data, reply) -> {
            data.readInt();
            // Without a provider, the files arrive as descriptors in the list.
            List<ParcelFileDescriptor> files = data.createTypedArrayList(ParcelFileDescriptor.CREATOR);
            FakeService.answer(data.readStrongBinder(), 0, null);
            // Robolectric lets the service read it only once the caller's copy is closed.
            assertEquals("k1", new String(new FileInputStream(files.get(0).getFileDescriptor()).readAllBytes()));
        });
        ExposureServiceClient client = new ExposureServiceClient(service);
        assertTrue(run(new TaskRunner(14, Arrays.asList(key), new ExposureConfiguration(1), "t"), client).isSuccessful());
        Task missing = run(new TaskRunner(14, Arrays.asList(key, new File("/missing/key")), null, "t"), client);
        // A missing file fails the task with status 39506 before anything is sent, so code 5 is
        // still recorded once.
        assertEquals(39506, statusOf(missing));
        assertEquals(Arrays.asList(5), service.codes);
    }

    @Test
    public void exposureCallsByKind() throws Exception {
        FakeService service = new FakeService(ExposureService.DESCRIPTOR, (code, data, reply) -> {
            data.readInt();
            IBinder callback = data.readStrongBinder();
            assertEquals(1, data.readInt());
            // Both transactions send 1 and then the request value: 14 from DailySummariesConfig on
            // code 16, 2 from DiagnosisKeysDataMapping on code 17.
            assertEquals(code == 16 ? 14 : 2, data.readInt());
            FakeService.answer(callback, 0, code == 16 ? parcel -> parcel.writeTypedList(Arrays.asList(new DailySummary(19000))) : null);
        });
        ExposureApiClient client = new exposure.ExposureTaskClient(service);
        List<Object> seen = new ArrayList<>();
        // Kinds 3, 4 and 5 never reach the service. The operation gets the client and a callback,
        // the action gets the client and yields null, and the pending job just runs.
        assertTrue(run(new TaskDispatcher(3, (exposure.ExposureOperation) (c, callback) -> {
            seen.add(c);
            FakeService.answer(callback, 0, null);
        }), client).isSuccessful());
        assertNull(run(new TaskDispatcher(4, (exposure.ClientAction) seen::add), client).getResult());
        assertTrue(run(new TaskDispatcher(5, (jobs.PendingJob) () -> seen.add("job")), client).isSuccessful());
        assertEquals(Arrays.asList(client, client, "job"), seen);
        List<DailySummary> summaries = (List<DailySummary>) run(new TaskDispatcher(6, new DailySummariesConfig(14)), client).getResult();
        assertEquals(19000, summaries.get(0).daysSinceEpoch);
        assertTrue(run(new TaskDispatcher(7, new DiagnosisKeysDataMapping(2)), client).isSuccessful());
        // Only the summaries and mapping calls were transacted.
        assertEquals(Arrays.asList(16, 17), service.codes);
    }

    @Test
    public void connectionRequestsAndDiscovery() {
        List<String> events = new ArrayList<>();
        // The direct executor delivers listener events straight into events, so they interleave
        // with the handler's entries.
        ListenerHolder holder = ListenerHolders.createListenerHolder((Consumer<String>) events::add, app.tasks.DirectExecutor.INSTANCE, "connections");
        ConnectionsServiceClient[] client = new ConnectionsServiceClient[1];
        FakeService service = new FakeService(ConnectionsServiceClient.DESCRIPTOR, (code, data, reply) -> {
            if (code == 1) {
                data.readInt();
            }
            IBinder result = data.readStrongBinder();
            // Code 1 carries a leading int, then a byte array and a string; other codes carry a
            // single string.
            events.add(code == 1 ? new String(data.createByteArray()) + "/" + data.readString() : data.readString());
            IBinder listener = data.readStrongBinder();
            if (code == 2) {
                // Two ints are joined with no space, so DiscoveryOptions(3) shows as "strategy
                // 13": the values 1 and 3.
                events.add("strategy " + data.readInt() + data.readInt());
            }
            events.add("listeners " + client[0].lifecycleListeners.size());
            FakeService.answer(result, 0, null);
            FakeService.send(listener, event -> event.writeString("endpoint"));
        });
        client[0] = new ConnectionsServiceClient(service);
        assertTrue(run(new TaskRunner(15, "info".getBytes(), "e1", holder), client[0]).isSuccessful());
        assertTrue(run(new TaskRunner(16, "name", "e2", holder), client[0]).isSuccessful());
        assertTrue(run(new TaskRunner(17, "service", holder, new DiscoveryOptions(3)), client[0]).isSuccessful());
        // Both connection requests arrive as code 1, bytes from "info" and then "name". The
        // lifecycle listener count is 1 after the first call and 2 after the second, and it stays
        // 2 after discovery.
        assertEquals(Arrays.asList("info/e1", "listeners 1", "endpoint", "name/e2", "listeners 2", "endpoint", "service", "strategy 13",
                "listeners 2", "endpoint"), events);
    }

    @Test
    public void remoteCallsWriteInOrderAndComplete() throws Exception {
        List<String> seen = new ArrayList<>();
        FakeService service = new FakeService(RemoteClient.DESCRIPTOR, (code, data, reply) -> {
            IBinder callback = data.readStrongBinder();
            data.readInt();
            // "pkg2" is the package and the number 2 from RequestOptions, written after the
            // callback and an int.
            seen.add(code + " " + data.readString() + data.readInt());
            // Code 4 carries an int and then the payload bytes; the other code carries two ints,
            // here 0 and 0.
            if (code == 4) {
                data.readInt();
                seen.add(new String(data.createByteArray()));
            } else {
                seen.add(data.readInt() + "," + data.readInt());
            }
            FakeService.answer(callback, 0, parcel -> parcel.writeString("result"));
        });
        RemoteClient client = new RemoteClient(service);
        RequestOptions options = new RequestOptions("pkg", 2);
        Task first = run(new TaskRunner(3, new RemoteApi(org.robolectric.RuntimeEnvironment.getApplication()), options,
                new RequestPayload("data".getBytes())), client);
        // The call with a payload goes as code 4 and completes with null, although the answer also
        // holds a string.
        assertTrue(first.isSuccessful() && first.getResult() == null);
        Task second = run(new TaskRunner(4, options, new ParcelableList(), new ParcelableList()), client);
        assertEquals("result", second.getResult());
        // The list call goes as code 3, and its result is the string written after the status.
        assertEquals(Arrays.asList("4 pkg2", "data", "3 pkg2", "0,0"), seen);
    }

    @Test
    public void identityRequestSendsCallbackThenClientId() {
        FakeService service = new FakeService(IdentityService.DESCRIPTOR, (code, data, reply) -> {
            IBinder callback = data.readStrongBinder();
            // The client id string comes right after the callback binder.
            assertEquals("unusedServerClientId", data.readString());
            FakeService.answer(callback, 0, parcel -> parcel.writeString("token"));
        });
        assertEquals("token", run(new TaskDispatcher(1, new IdentityRequest("n")), new IdentityClient(service)).getResult());
        assertEquals(Arrays.asList(2), service.codes);
    }

    /**
     * With withStatus the location follows a status through answer; otherwise send delivers the
     * location alone.
     */
    private static void answerLocation(IBinder receiver, boolean withStatus) {
        Location location = new Location("gps");
        location.setLatitude(1.5);
        Consumer<Parcel> content = parcel -> parcel.writeTypedObject(location, 0);
        if (withStatus) {
            FakeService.answer(receiver, 0, content);
        } else {
            FakeService.send(receiver, content);
        }
    }

    @Test
    public void currentLocationThreeWays() {
        List<Integer> priorities = new ArrayList<>();
        FakeService service = new FakeService(LocationServiceProxy.DESCRIPTOR, (code, data, reply) -> {
            // Each call gets a null binder in the reply after the no-exception header.
            reply.writeStrongBinder(null);
            data.readInt();
            if (code == 59) {
                data.readInt();
                IBinder transport = data.readStrongBinder();
                // On code 59 a status callback answers first, and then the location goes bare
                // through the transport binder.
                FakeService.answer(data.readStrongBinder(), 0, null);
                answerLocation(transport, false);
                return;
            }
            data.readLong();
            data.readInt();
            // On codes 87 and 92 the third field read is the priority; code 92 adds two more ints
            // before the receiver.
            priorities.add(data.readInt());
            data.readLong();
            data.readInt();
            data.readInt();
            data.readParcelable(null);
            if (code == 92) {
                data.readInt();
                data.readInt();
            }
            answerLocation(data.readStrongBinder(), true);
        });
        CurrentLocationOptions options = new CurrentLocationOptions(-1, 0, 102, 5000, false, 0, new WorkSource());
        for (Feature[] features : new Feature[][]{{new Feature("location_updates_with_callback", 1)}, {new Feature("get_current_location", 2)},
                {new Feature("get_current_location", 1)}}) {
            assertEquals(1.5, ((Location) run(new TaskDispatcher(2, options), new LocationClient(service, features)).getResult()).getLatitude(), 0);
        }
        // The feature list picks the transaction: location_updates_with_callback version 1 gives
        // 92, get_current_location version 2 gives 87, and version 1 gives 59.
        assertEquals(Arrays.asList(92, 87, 59), service.codes);
        // Only the two calls that go through codes 87 and 92 carry the priority 102.
        assertEquals(Arrays.asList(102, 102), priorities);
        // A second options value of 5 makes the call throw IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> run(new TaskDispatcher(2, new CurrentLocationOptions(-1, 5, 102, 5000, false, 0,
                new WorkSource())), new LocationClient(service, null)));
    }
}
