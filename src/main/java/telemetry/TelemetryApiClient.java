/*
 * Sends one TelemetryData record per log call. It binds to the host's telemetry service, writes
 * the record into a parcel sent as transaction 1, and unbinds at once. log returns its task
 * immediately; the task completes later in onServiceConnected, or fails right away when
 * bindService returns false.
 */
package telemetry;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.internal.x_2;
import com.google.android.gms.internal.measurement.y;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/** Hands telemetry to the host's telemetry service, which it binds with Context.bindService. */
public final class TelemetryApiClient extends GoogleApi {
    public static final Api API = new Api("ClientTelemetry.API");
    public static final String ACTION = "com.google.android.gms.common.telemetry.service.START";
    public static final String DESCRIPTOR = "telemetry.ITelemetryService";

    public TelemetryApiClient(Context context, Api api, x_2 options, Settings settings) {
        super(context, api, options, settings);
    }

    /** Sends the data as transaction 1; the task fails when no service answers. */
    public Task<Void> log(TelemetryData data) {
        // A Void task: success carries null, and failure carries the exception.
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                try {
                    y service = new y(binder, DESCRIPTOR);
                    Parcel parcel = service.Z();
                    // The record writes itself into the parcel; a RuntimeException from this or
                    // from the transaction fails the task instead of escaping the callback.
                    data.writeTo(parcel);
                    service.c0(1, parcel);
                    // trySetResult returns false instead of throwing if the task has already
                    // completed.
                    source.trySetResult(null);
                } catch (RuntimeException e) {
                    source.trySetException(e);
                } finally {
                    // Runs on both success and failure, so the binding lasts for exactly one
                    // transaction.
                    context.unbindService(this);
                }
            }

            // Left empty because the connection is unbound right after the send.
            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        // setPackage makes the intent explicit, so only that package's service can be bound.
        Intent intent = new Intent(ACTION).setPackage("com.google.android.gms");
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            // Covers only a refused bind; if the bind succeeds but the service never connects, the
            // task stays pending, since nothing here times out.
            source.trySetException(new ApiException(new Status(16, "Telemetry service unavailable")));
        }
        return source.getTask();
    }
}
