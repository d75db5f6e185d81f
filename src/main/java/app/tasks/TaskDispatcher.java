/*
 * Routes many unrelated callbacks through one class: a kind number and an untyped value choose
 * what each entry point does. The entry points cover Play services remote calls (identity, current
 * location and exposure-notification settings), forwarding a finished task into a completion
 * source, and checking work constraints. They also cover picking a settings JSON parser, routing
 * measurement log lines, session start and timeout bookkeeping, consent-source maps, and opening a
 * file channel. The only state is the final pair kind and value, and methods cast value to the
 * type their path expects, so pairing a value with the wrong kind fails with ClassCastException.
 * The session paths build on each other: updateSession and perform can set the store's timed-out
 * flag, and startSession clears it when a new session begins.
 */
package app.tasks;

import android.app.ActivityManager;
import android.os.Bundle;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.os.WorkSource;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.ListenerHolders;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.nearby.exposurenotification.DailySummariesConfig;
import com.google.android.gms.nearby.exposurenotification.DiagnosisKeysDataMapping;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import exposure.ExposureBinderClient;
import exposure.ExposureTaskClient;

import measurement.MeasurementEventListener;
import measurement.SessionController;

/**
 * Multi-purpose callback; {@code kind} selects which behaviour each entry point runs.
 */
public final class TaskDispatcher implements OnCompleteListener, RemoteCall, channels.ChannelSource, requests.Action, MeasurementEventListener {
    /**
     * Selects the branch in accept, perform and toString; the other entry points ignore it and
     * depend only on what value holds.
     */
    public final int kind;
    /**
     * Payload whose concrete type depends on kind, for example a TaskCompletionSource bridge, a
     * ParcelFileDescriptor, a SessionController or an EnumMap of consent sources; it is cast at
     * each use and never checked.
     */
    public final Object value;

    /**
     * Stores the pair as given with no validation, so the caller must keep kind and value
     * consistent with the path that will later run.
     */
    public TaskDispatcher(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    /**
     * Builds a kind 14 dispatcher whose value is a consent status parsed from a one-character
     * string.
     */
    public static TaskDispatcher fromConsentString(String consent) {
        // Only a string of exactly one character is parsed; null, "" or a longer string such as
        // "GG" gives UNINITIALIZED without consulting the parser.
        measurement.ConsentStatus status = !TextUtils.isEmpty(consent) && consent.length() <= 1 ? measurement.ConsentParser.fromChar(consent.charAt(0)) : measurement.ConsentStatus.UNINITIALIZED;
        return new TaskDispatcher(14, status);
    }

    /**
     * Records an error event for calls made with an empty origin; the time is read from the wall
     * clock when the event is logged.
     */
    @Override
    public void onEvent(String origin, String name, Bundle params) {
        // A non-empty origin means the call did not come from this client's own side, and it is
        // rejected with IllegalStateException before anything is logged.
        if (!TextUtils.isEmpty(origin)) {
            ((measurement.MeasurementEvents) this.value).getClass();
            throw new IllegalStateException("Unexpected call on client side");
        }
        ((measurement.MeasurementCore) ((measurement.MeasurementEvents) this.value).owner).timeSource.getClass();
        ((measurement.MeasurementEvents) this.value).logEvent("auto", "_err", params, true, true, System.currentTimeMillis());
    }

    /**
     * Makes the remote call chosen by kind; client is the connected API client, and completion is
     * the TaskCompletionSource that the callbacks built here later complete.
     */
    @Override
    public void accept(Object client, Object completion) {
        // Kinds 1 to 6 have their own cases, and every other kind, including 7, falls into the
        // diagnosis-keys mapping branch.
        switch (this.kind) {
            case 1:
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) completion;
                IdentityService identityService = (IdentityService) ((IdentityClient) client).getService();
                IdentityRequest identityRequest = (IdentityRequest) this.value;
                // The callback keeps both the request and the completion source, so the remote
                // reply can complete the caller's task.
                IdentityCallback identityCallback = new IdentityCallback(identityRequest, taskCompletionSource);
                com.google.android.gms.internal.measurement.y identityProxy = (IdentityServiceProxy) identityService;
                Parcel requestParcel = identityProxy.Z();
                // The callback is written as a strong binder so the service can call back into
                // this process after the parcel is sent.
                requestParcel.writeStrongBinder(identityCallback);
                requestParcel.writeString("unusedServerClientId");
                identityProxy.c0(2, requestParcel);
                return;
            // Tries up to three ways to get one current location, from newest to oldest, and the
            // first that the service's available features allow wins.
            case 2:
                TaskCompletionSource taskCompletionSource2 = (TaskCompletionSource) completion;
                location.LocationClient locationClient = (location.LocationClient) client;
                locationrequest.CurrentLocationOptions options = (locationrequest.CurrentLocationOptions) this.value;
                // Prefer the newer remote calls when the service advertises them.
                com.google.android.gms.common.Feature[] availableFeatures = locationClient.getAvailableFeatures();
                // A null feature array skips this attempt entirely and moves on to the next one.
                if (availableFeatures != null) {
                    int index = 0;
                    com.google.android.gms.common.Feature feature;
                    while (true) {
                        if (index >= availableFeatures.length) {
                            feature = null;
                            break;
                        }
                        feature = availableFeatures[index];
                        // The linear scan stops at the first entry whose d matches; if none
                        // matches, feature ends as null and this path is skipped.
                        if ("location_updates_with_callback".equals(feature.d)) {
                            break;
                        } else {
                            index++;
                        }
                    }
                    // The c() value must be at least 1; a matching entry with a lower value falls
                    // through to the get_current_location attempt.
                    if (feature != null && feature.c() >= 1) {
                        com.google.android.gms.internal.measurement.y updatesService = (location.LocationServiceProxy) locationClient.getService();
                        location.CurrentLocationCallback currentLocationCallback = new location.CurrentLocationCallback(taskCompletionSource2);
                        // The receiver wraps the current-location callback, so the single result
                        // completes taskCompletionSource2 directly.
                        location.LocationReceiver updatesReceiver = new location.LocationReceiver(4, null, currentLocationCallback, null, null);
                        Parcel updatesParcel = Parcel.obtain();
                        updatesParcel.writeInterfaceToken(updatesService.c);
                        location.ParcelWriter.write(updatesParcel, options);
                        location.ParcelWriter.write(updatesParcel, updatesReceiver);
                        Parcel updatesReply = updatesService.a0(92, updatesParcel);
                        // The reply parcel is recycled right away because nothing is read back
                        // from it; the result arrives through the callback.
                        updatesReply.recycle();
                        return;
                    }
                }
                // The features are read again rather than reusing the first scan, and this check
                // needs c() of at least 2.
                com.google.android.gms.common.Feature[] availableFeatures2 = locationClient.getAvailableFeatures();
                if (availableFeatures2 != null) {
                    int index2 = 0;
                    com.google.android.gms.common.Feature feature2;
                    while (true) {
                        if (index2 >= availableFeatures2.length) {
                            feature2 = null;
                            break;
                        }
                        feature2 = availableFeatures2[index2];
                        if ("get_current_location".equals(feature2.d)) {
                            break;
                        } else {
                            index2++;
                        }
                    }
                    if (feature2 != null && feature2.c() >= 2) {
                        com.google.android.gms.internal.measurement.y currentService = (location.LocationServiceProxy) locationClient.getService();
                        location.CurrentLocationCallback currentCallback = new location.CurrentLocationCallback(taskCompletionSource2);
                        Parcel currentParcel = Parcel.obtain();
                        currentParcel.writeInterfaceToken(currentService.c);
                        location.ParcelWriter.write(currentParcel, options);
                        currentParcel.writeStrongBinder(currentCallback);
                        Parcel currentReply = currentService.a0(87, currentParcel);
                        currentReply.recycle();
                        return;
                    }
                }
                // Last resort: a full location-updates registration whose listener completes the
                // caller's source and is keyed by a listener key.
                ListenerHolder listenerHolder = ListenerHolders.createListenerHolder(new location.LocationResultListener(locationClient, taskCompletionSource2), location.DirectExecutor.INSTANCE, "GetCurrentLocation");
                Objects.requireNonNull(listenerHolder.getListenerKey());
                // The HolderCallback links the listener holder to the caller's completion source;
                // it is what the transport later wraps.
                work.HolderCallback holderCallback = new work.HolderCallback(listenerHolder, 12, taskCompletionSource2);
                // A separate source that reports whether registering the updates succeeded, as
                // opposed to carrying the location itself.
                TaskCompletionSource registrationSource = new TaskCompletionSource();
                int priority = options.priority;
                com.google.android.gms.common.internal.M_2.a("intervalMillis must be greater than or equal to 0", 0L >= 0L);
                locationrequest.Priorities.check(priority);
                long durationMillis = options.durationMillis;
                // Each option is checked before the request is built, so zero or negative
                // duration, a granularity or throttle behaviour outside 0..2, or a negative
                // maxUpdateAge other than -1 throws here before any remote call.
                com.google.android.gms.common.internal.M_2.a("durationMillis must be greater than 0", durationMillis > 0L);
                int granularity = options.granularity;
                com.google.android.gms.common.internal.M_2.c(granularity == 0 || granularity == 1 || granularity == 2, "granularity %d must be a Granularity.GRANULARITY_* constant", granularity);
                long maxUpdateAgeMillis = options.maxUpdateAgeMillis;
                com.google.android.gms.common.internal.M_2.a("maxUpdateAgeMillis must be greater than or equal to 0, or IMPLICIT_MAX_UPDATE_AGE", maxUpdateAgeMillis == -1L || maxUpdateAgeMillis >= 0L);
                boolean bypass = options.bypass;
                int throttleBehavior = options.throttleBehavior;
                com.google.android.gms.common.internal.M_2.c(throttleBehavior == 0 || throttleBehavior == 1 || throttleBehavior == 2, "throttle behavior %d must be a ThrottleBehavior.THROTTLE_* constant", throttleBehavior);
                WorkSource workSource = options.workSource;
                long minUpdateIntervalMillis;
                if (0L == -1L) {
                    minUpdateIntervalMillis = 0L;
                } else if (priority == 105) {
                    minUpdateIntervalMillis = 0L;
                } else {
                    minUpdateIntervalMillis = Math.min(0L, 0L);
                }
                long maxUpdateDelayMillis = Math.max(0L, 0L);
                // A maxUpdateAge of -1 is passed on as 0, while any non-negative value such as
                // 30000 is passed through unchanged.
                long effectiveMaxUpdateAge = maxUpdateAgeMillis == -1L ? 0L : maxUpdateAgeMillis;
                // Copying the work source keeps later changes to options.workSource out of the
                // request that is sent.
                WorkSource workSourceCopy = new WorkSource(workSource);
                LocationRequest locationRequest = new LocationRequest(priority, 0L, minUpdateIntervalMillis, maxUpdateDelayMillis, Long.MAX_VALUE, durationMillis, Integer.MAX_VALUE, 0.0f, true, effectiveMaxUpdateAge, granularity, throttleBehavior, bypass, workSourceCopy, null);
                ListenerHolder.ListenerKey listenerKey = listenerHolder.getListenerKey();
                Objects.requireNonNull(listenerKey);
                // Checks a third time for location_updates_with_callback; the result picks the
                // registration route below and decides whether an existing transport blocks it.
                com.google.android.gms.common.Feature[] availableFeatures3 = locationClient.getAvailableFeatures();
                boolean callbackSupported = false;
                if (availableFeatures3 != null) {
                    int index3 = 0;
                    com.google.android.gms.common.Feature feature3;
                    while (true) {
                        if (index3 >= availableFeatures3.length) {
                            feature3 = null;
                            break;
                        }
                        feature3 = availableFeatures3[index3];
                        if ("location_updates_with_callback".equals(feature3.d)) {
                            break;
                        } else {
                            index3++;
                        }
                    }
                    if (feature3 != null && feature3.c() >= 1) {
                        callbackSupported = true;
                    }
                }
                // The lookup, replacement and remote call all run under the listeners lock, so two
                // registrations for the same key cannot interleave.
                synchronized (locationClient.listeners) {
                    location.ListenerTransport existing = (location.ListenerTransport) locationClient.listeners.get(listenerKey);
                    // If a transport already exists for this key and the callback feature is
                    // absent, registration stops with IllegalStateException.
                    if (existing != null && !callbackSupported) {
                        existing.listener.getClass();
                        throw new IllegalStateException();
                    }
                    // The new transport replaces any earlier one under the same key; with the
                    // callback feature, the earlier one is handed to the receiver as well.
                    location.ListenerTransport transport = new location.ListenerTransport(holderCallback);
                    locationClient.listeners.put(listenerKey, transport);
                    // With the callback feature, the receiver, the request and a status binder go
                    // out together, and the status callback completes registrationSource.
                    if (callbackSupported) {
                        com.google.android.gms.internal.measurement.y callbackService = (location.LocationServiceProxy) locationClient.getService();
                        String idString = listenerKey.toIdString();
                        location.LocationReceiver updateReceiver = new location.LocationReceiver(2, existing, transport, null, idString);
                        IInterface statusCallback = new location.StatusCallback(null, registrationSource);
                        Parcel callbackParcel = Parcel.obtain();
                        callbackParcel.writeInterfaceToken(callbackService.c);
                        location.ParcelWriter.write(callbackParcel, updateReceiver);
                        location.ParcelWriter.write(callbackParcel, locationRequest);
                        callbackParcel.writeStrongBinder(statusCallback.asBinder());
                        callbackService.c0(88, callbackParcel);
                    } else {
                        // Without the feature, the request is wrapped in update data that carries
                        // the transport and a registration callback which completes
                        // registrationSource.
                        com.google.android.gms.internal.measurement.y requestService = (location.LocationServiceProxy) locationClient.getService();
                        location.LocationRequestInternal internalRequest = new location.LocationRequestInternal(locationRequest, null, false, false, false, false, Long.MAX_VALUE);
                        location.RegistrationCallback registrationCallback = new location.RegistrationCallback(registrationSource, transport);
                        String idString2 = listenerKey.toIdString();
                        location.LocationRequestUpdateData updateData = new location.LocationRequestUpdateData(1, internalRequest, null, transport, null, registrationCallback, idString2);
                        Parcel updateParcel = Parcel.obtain();
                        updateParcel.writeInterfaceToken(requestService.c);
                        location.ParcelWriter.write(updateParcel, updateData);
                        requestService.c0(59, updateParcel);
                    }
                }
                // registrationSource completes with the outcome of the registration call, not with
                // a location. That outcome is passed to a listener that holds the caller's
                // completion source.
                registrationSource.getTask().addOnCompleteListener(new TaskForwarder(taskCompletionSource2, 5));
                return;
            // Runs an exposure operation against the API client, with a callback that completes
            // the caller's task when the operation reports back.
            case 3:
                exposure.ExposureApiClient apiClient = (exposure.ExposureApiClient) client;
                TaskCompletionSource taskCompletionSource4 = (TaskCompletionSource) completion;
                exposure.OperationCallback resultCallback = new exposure.OperationCallback(taskCompletionSource4);
                ((exposure.ExposureOperation) this.value).execute(apiClient, resultCallback);
                return;
            // Applies the action to the client and then completes the task with null at once; if
            // apply throws, the task is left incomplete.
            case 4:
                exposure.ExposureApiClient apiClient2 = (exposure.ExposureApiClient) client;
                TaskCompletionSource taskCompletionSource5 = (TaskCompletionSource) completion;
                ((exposure.ClientAction) this.value).apply(apiClient2);
                // Setting the result right away means the task only confirms that apply returned,
                // not that any remote work finished.
                taskCompletionSource5.setResult(null);
                return;
            // Runs the pending job synchronously, then completes the task with null.
            case 5:
                ExposureTaskClient taskClient = (ExposureTaskClient) client;
                TaskCompletionSource taskCompletionSource6 = (TaskCompletionSource) completion;
                ((jobs.PendingJob) this.value).run();
                taskCompletionSource6.setResult(null);
                return;
            // Sends the daily-summaries configuration together with a callback that completes the
            // caller's task with the service's answer.
            case 6:
                com.google.android.gms.common.internal.g_2 binderClient = (ExposureBinderClient) client;
                TaskCompletionSource taskCompletionSource7 = (TaskCompletionSource) completion;
                exposure.DailySummariesCallback summariesCallback = new exposure.DailySummariesCallback(taskCompletionSource7);
                exposure.ExposureServiceBase exposureService = (exposure.ExposureServiceProxy) binderClient.getService();
                // Callback and config travel together in one parcelable params object written into
                // the service's parcel.
                exposure.DailySummariesConfigParams summariesParams = new exposure.DailySummariesConfigParams();
                summariesParams.callback = summariesCallback;
                summariesParams.config = (DailySummariesConfig) this.value;
                Parcel summariesParcel = exposureService.obtainParcel();
                exposure.ParcelCodec.writeParcelable(summariesParcel, summariesParams);
                exposureService.transact(16, summariesParcel);
                return;
            // Same shape as the daily-summaries case, but it carries a diagnosis-keys mapping and
            // a callback that completes the task without a value.
            default:
                com.google.android.gms.common.internal.g_2 binderClient2 = (ExposureBinderClient) client;
                TaskCompletionSource taskCompletionSource8 = (TaskCompletionSource) completion;
                exposure.ExposureServiceBase exposureService2 = (exposure.ExposureServiceProxy) binderClient2.getService();
                exposure.DiagnosisKeysMappingParams mappingParams = new exposure.DiagnosisKeysMappingParams();
                mappingParams.callback = new exposure.VoidResultCallback(taskCompletionSource8);
                mappingParams.mapping = (DiagnosisKeysDataMapping) this.value;
                Parcel mappingParcel = exposureService2.obtainParcel();
                exposure.ParcelCodec.writeParcelable(mappingParcel, mappingParams);
                exposureService2.transact(17, mappingParcel);
                return;
        }
    }

    /**
     * Reports whether no constraint blocks the work item; value must be the list of constraint
     * checks built by the TrackerBundle constructor.
     */
    public boolean areAllConstraintsMet(work.WorkItem workItem) {
        Iterable iterable = (List) this.value;
        ArrayList blocking = new ArrayList();
        for (Object obj : iterable) {
            constraints.ConstraintCheck check = (constraints.ConstraintCheck) obj;
            // A check blocks only if it applies to this work item and its tracker's current state
            // counts as constrained; checks that do not apply are ignored.
            if (check.appliesTo(workItem) && check.isConstrained(check.tracker.readState())) {
                blocking.add(obj);
            }
        }
        // The names of the blocking checks are logged only when at least one exists, so
        // unconstrained work produces no log line.
        if (!blocking.isEmpty()) {
            logging.WorkLog log = logging.WorkLog.get();
            String id = workItem.id;
            StringBuilder sb = new StringBuilder("Work ");
            sb.append(id);
            sb.append(" constrained by ");
            sb.append(collections.CollectionJoins.joinToString(blocking, null, null, null, 0, null, workconstraints.ControllerFormatter.SIMPLE_NAME, 31));
            log.debug(workconstraints.ConstraintTags.TAG, sb.toString());
        }
        // An empty check list, or one where nothing applies, returns true.
        return blocking.isEmpty();
    }

    /**
     * Picks a settings parser by the JSON's settings_version and builds settings with value used
     * as the current-time source.
     */
    public settings.SettingsData parseSettings(JSONObject json) throws JSONException {
        int version = json.getInt("settings_version");
        settings.SettingsJsonParser parser;
        // Only version 3 gets SettingsParser(9); every other version, such as 2 or 4, logs an
        // error and falls back to SettingsParser(8).
        if (version != 3) {
            Log.e("FirebaseCrashlytics", "Could not determine SettingsJsonTransform for settings version " + version + ". Using default settings values.", null);
            parser = new SettingsParser(8);
        } else {
            parser = new SettingsParser(9);
        }
        // getInt throws JSONException when settings_version is missing or not numeric, so no
        // parser runs in that case.
        return parser.buildFromJson((time.CurrentTimeSource) this.value, json);
    }

    /**
     * Routes one log call to a writer on the measurement log selected by level, with serviceSide
     * and reportable refining error and warning levels.
     */
    public void log(int level, String message, List args, boolean serviceSide, boolean reportable) {
        // Mapping of level: 1 goes to info, 2 to an error writer, 4 to verbose, 5 to a warning
        // writer, and 3 or any other value to debug.
        int index = level - 1;
        androidx.core.app.u_2 bridge = (measurement.MeasurementLogBridge) this.value;
        logs.LevelWriter writer;
        // For levels 2 and 5, serviceSide wins first; otherwise a non-reportable message goes to
        // the internal writer and a reportable one to the plain writer.
        if (index != 0) {
            if (index != 1) {
                if (index != 3) {
                    if (index != 4) {
                        measurement.MeasurementLog measurementLog = ((measurement.MeasurementCore) bridge.a).log;
                        measurement.MeasurementCore.requireLog(measurementLog);
                        writer = measurementLog.debug;
                    } else if (serviceSide) {
                        measurement.MeasurementLog measurementLog = ((measurement.MeasurementCore) bridge.a).log;
                        measurement.MeasurementCore.requireLog(measurementLog);
                        writer = measurementLog.serviceWarning;
                    } else if (!reportable) {
                        measurement.MeasurementLog measurementLog = ((measurement.MeasurementCore) bridge.a).log;
                        measurement.MeasurementCore.requireLog(measurementLog);
                        writer = measurementLog.internalWarning;
                    } else {
                        measurement.MeasurementLog measurementLog = ((measurement.MeasurementCore) bridge.a).log;
                        measurement.MeasurementCore.requireLog(measurementLog);
                        writer = measurementLog.warning;
                    }
                } else {
                    measurement.MeasurementLog measurementLog = ((measurement.MeasurementCore) bridge.a).log;
                    measurement.MeasurementCore.requireLog(measurementLog);
                    writer = measurementLog.verbose;
                }
            } else if (serviceSide) {
                measurement.MeasurementLog measurementLog = ((measurement.MeasurementCore) bridge.a).log;
                measurement.MeasurementCore.requireLog(measurementLog);
                writer = measurementLog.serviceError;
            } else if (!reportable) {
                measurement.MeasurementLog measurementLog = ((measurement.MeasurementCore) bridge.a).log;
                measurement.MeasurementCore.requireLog(measurementLog);
                writer = measurementLog.internalError;
            } else {
                measurement.MeasurementLog measurementLog = ((measurement.MeasurementCore) bridge.a).log;
                measurement.MeasurementCore.requireLog(measurementLog);
                writer = measurementLog.error;
            }
        } else {
            measurement.MeasurementLog measurementLog = ((measurement.MeasurementCore) bridge.a).log;
            measurement.MeasurementCore.requireLog(measurementLog);
            writer = measurementLog.info;
        }
        // At most three arguments are forwarded; an empty list or one with four or more entries
        // logs only the message and drops the arguments.
        int size = args.size();
        // Note the order here: logOne takes the argument first and the message second, unlike the
        // two- and three-argument calls.
        if (size == 1) {
            writer.logOne(args.get(0), message);
            return;
        }
        if (size == 2) {
            writer.logTwo(message, args.get(0), args.get(1));
        } else if (size == 3) {
            writer.logThree(message, args.get(0), args.get(1), args.get(2));
        } else {
            writer.log(message);
        }
    }

    /**
     * Records activity at timeMillis and starts a new session if the current one has expired or
     * was already marked as timed out.
     */
    public void updateSession(long timeMillis, boolean isForeground) {
        SessionController controller = (SessionController) this.value;
        // Both checks run before the store is touched, so a call off the worker or before setup
        // fails without changing session state.
        controller.checkOnWorker();
        controller.checkReady();
        measurement.MeasurementCore core = (measurement.MeasurementCore) controller.owner;
        measurement.MeasurementStore store = core.store;
        measurement.MeasurementCore.requireStore(store);
        // Expiry is judged against timeMillis, the time the caller passes in; when it has expired,
        // the timed-out flag is set and the session manager resets.
        boolean expired = store.isSessionExpired(timeMillis);
        if (expired) {
            store.sessionTimedOut.set(true);
            core.getSessionManager().resetSession();
        }
        // The last-active time is written before the flag test, so it advances even when no new
        // session starts.
        store.lastActiveTime.set(timeMillis);
        // The flag is read back rather than using expired, so a timeout set earlier, for example
        // by perform, also triggers a new session here.
        if (store.sessionTimedOut.get()) {
            startSession(timeMillis);
        }
    }

    /**
     * Turns a numeric source code into a consent source and records it for the given consent type,
     * replacing any earlier entry.
     */
    public void putSourceCode(measurement.ConsentType consentType, int code) {
        EnumMap sources = (EnumMap) this.value;
        measurement.ConsentSource source = measurement.ConsentSource.UNSET;
        // Mapping of code: -30 goes to TCF, -20 and 0 to API, -10 to MANIFEST, 30 to
        // INITIALIZATION, and anything else, such as 10, to UNSET.
        if (code != -30) {
            if (code != -20) {
                if (code == -10) {
                    source = measurement.ConsentSource.MANIFEST;
                } else if (code != 0) {
                    if (code == 30) {
                        source = measurement.ConsentSource.INITIALIZATION;
                    }
                } else {
                    source = measurement.ConsentSource.API;
                }
            } else {
                source = measurement.ConsentSource.API;
            }
        } else {
            source = measurement.ConsentSource.TCF;
        }
        sources.put(consentType, source);
    }

    /**
     * Starts a session at timeMillis when measurement is enabled, storing the new id and logging
     * the session-start events; nothing happens while it is disabled.
     */
    public void startSession(long timeMillis) {
        SessionController controller = (SessionController) this.value;
        controller.checkOnWorker();
        measurement.MeasurementCore core = (measurement.MeasurementCore) controller.owner;
        // When disabled, the timed-out flag stays as it was, so a later updateSession will try
        // again.
        if (core.isEnabled()) {
            measurement.MeasurementStore store = core.store;
            measurement.MeasurementCore.requireStore(store);
            store.lastActiveTime.set(timeMillis);
            core.timeSource.getClass();
            Long elapsed = Long.valueOf(SystemClock.elapsedRealtime());
            measurement.MeasurementLog measurementLog = core.log;
            measurement.MeasurementCore.requireLog(measurementLog);
            measurementLog.verbose.logOne(elapsed, "Session started, time");
            // The session id is timeMillis in whole seconds, rounded down; for example 5500
            // becomes 5.
            Long sessionId = Long.valueOf(timeMillis / 1000);
            measurement.MeasurementEvents events = core.events;
            measurement.MeasurementCore.requireEvents(events);
            events.setUserProperty(timeMillis, sessionId, "auto", "_sid");
            measurement.MeasurementCore.requireStore(store);
            store.sessionId.set(sessionId.longValue());
            store.sessionTimedOut.set(false);
            Bundle bundle = new Bundle();
            bundle.putLong("_sid", sessionId.longValue());
            measurement.MeasurementCore.requireEvents(events);
            events.logEventAt("auto", "_s", bundle, timeMillis);
            String rollouts = store.featureRollouts.get();
            // The rollout event is logged only when the stored featureRollouts string is
            // non-empty, after the session-start event.
            if (TextUtils.isEmpty(rollouts)) {
                return;
            }
            Bundle rolloutBundle = new Bundle();
            rolloutBundle.putString("_ffr", rollouts);
            measurement.MeasurementCore.requireEvents(events);
            events.logEventAt("auto", "_ssr", rolloutBundle, timeMillis);
        }
    }

    /**
     * Overwrites the consent source for one type in the map held as value.
     */
    public void putSource(measurement.ConsentType consentType, measurement.ConsentSource source) {
        ((EnumMap) this.value).put(consentType, source);
    }

    /**
     * Copies a finished task's outcome into the bridge's completion source: the result on success,
     * otherwise the task's exception.
     */
    @Override
    public void onComplete(Task task) {
        TaskBridge bridge = (TaskBridge) this.value;
        boolean successful = task.isSuccessful();
        TaskCompletionSource taskCompletionSource = bridge.completionSource;
        // A successful task passes getResult through unchanged, null included.
        if (successful) {
            taskCompletionSource.setResult(task.getResult());
            return;
        }
        // A failed or cancelled task must carry an exception here; the guard rejects a null one
        // instead of passing it on to setException.
        Exception exception = task.getException();
        Guards.checkNotNull(exception);
        taskCompletionSource.setException(exception);
    }

    /**
     * Only kind 13 has a custom form; all other kinds use Object's default.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 13:
                // The string is "1" followed by one code per consent type in enum order, with
                // absent types written as UNSET's code, so every type always has a position.
                StringBuilder sb = new StringBuilder("1");
                for (measurement.ConsentType consentType : measurement.ConsentType.values()) {
                    measurement.ConsentSource source = (measurement.ConsentSource) ((EnumMap) this.value).get(consentType);
                    if (source == null) {
                        source = measurement.ConsentSource.UNSET;
                    }
                    sb.append(source.code);
                }
                return sb.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Opens a read channel on the descriptor held as value, accepting it only when it reports a
     * size.
     */
    @Override
    public FileChannel openChannel() throws IOException {
        ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor) this.value;
        // A stat size of -1 means the descriptor is not a regular file; such a descriptor is
        // closed and rejected with IllegalArgumentException.
        if (parcelFileDescriptor.getStatSize() != -1) {
            // The auto-close stream ties the descriptor to the channel, so closing the channel
            // also closes the descriptor.
            return new ParcelFileDescriptor.AutoCloseInputStream(parcelFileDescriptor).getChannel();
        }
        parcelFileDescriptor.close();
        throw new IllegalArgumentException("Not a file: ".concat(String.valueOf(parcelFileDescriptor)));
    }

    /**
     * Sets kind and value as the two-argument constructor does, taking them in the opposite order.
     */
    public TaskDispatcher(GoogleApi googleApi, Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    /**
     * Action entry point, with kind 10 closing a resource, kind 11 starting a response, and every
     * other kind checking for an expired session.
     */
    @Override
    public void perform() {
        switch (this.kind) {
            case 10:
                ((channels.ClosableResource) this.value).close();
                return;
            // Reports the response start only for a request still at stage 1.
            case 11:
                requests.ResponseDispatcher dispatcher = (requests.ResponseDispatcher) this.value;
                requests.RequestState state = dispatcher.request;
                // The compare-and-set moves the stage from 1 to 4 atomically, so onResponseStarted
                // fires at most once even if this runs twice or races another transition.
                if (state.stage.compareAndSet(1, 4)) {
                    requests.ResponseDetails responseDetails = state.responseDetails;
                    dispatcher.callback.onResponseStarted(state, responseDetails);
                    return;
                }
                return;
            // Checks for session expiry against the current wall-clock time and marks the session
            // timed out if it has expired.
            default:
                SessionController controller = (SessionController) this.value;
                controller.checkOnWorker();
                measurement.MeasurementCore core = (measurement.MeasurementCore) controller.owner;
                measurement.MeasurementStore store = core.store;
                measurement.MeasurementCore.requireStore(store);
                clock.SystemTimeSource timeSource = core.timeSource;
                timeSource.getClass();
                if (store.isSessionExpired(System.currentTimeMillis())) {
                    store.sessionTimedOut.set(true);
                    // The process importance is read only after expiry, to decide whether to start
                    // a new session at once.
                    ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
                    ActivityManager.getMyMemoryState(runningAppProcessInfo);
                    // A foreground process gets a new session now; otherwise the flag stays set,
                    // and the next updateSession starts one.
                    if (runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        measurement.MeasurementLog measurementLog = core.log;
                        measurement.MeasurementCore.requireLog(measurementLog);
                        measurementLog.verbose.log("Detected application was in foreground");
                        timeSource.getClass();
                        startSession(System.currentTimeMillis());
                        return;
                    }
                    return;
                }
                return;
        }
    }

    /**
     * Kind 16 wraps a log bridge for the log method; a null bridge fails here rather than on first
     * use.
     */
    public TaskDispatcher(measurement.MeasurementLogBridge logBridge) {
        this.kind = 16;
        Objects.requireNonNull(logBridge);
        this.value = logBridge;
    }

    /**
     * Kind 17 wraps measurement events for onEvent; null is rejected at construction.
     */
    public TaskDispatcher(measurement.MeasurementEvents events) {
        this.kind = 17;
        Objects.requireNonNull(events);
        this.value = events;
    }

    /**
     * Kind 19 wraps a session controller for updateSession, startSession and the default branch of
     * perform; null is rejected at construction.
     */
    public TaskDispatcher(SessionController controller) {
        this.kind = 19;
        Objects.requireNonNull(controller);
        this.value = controller;
    }

    /**
     * Kind 13 starts from a copy of the given consent-source map, so later changes to the argument
     * do not reach this instance.
     */
    public TaskDispatcher(EnumMap sources) {
        this.kind = 13;
        this.value = new EnumMap(measurement.ConsentType.class);
        ((EnumMap) this.value).putAll(sources);
    }

    /**
     * Kind 8 builds the fixed list of seven constraint checks that areAllConstraintsMet walks, in
     * the order listed.
     */
    public TaskDispatcher(work.TrackerBundle trackerBundle) {
        this.kind = 8;
        checks.ParameterChecks.checkNotNull(trackerBundle, "trackers");
        trackers.StateTracker networkStateTracker = trackerBundle.networkStateTracker;
        // The network state tracker is shared by four checks, so one network state change can
        // affect all four of them.
        this.value = collections.ListBuilders.listOf(new constraints.ConstraintCheck[]{new constraints.TrackerConstraint(trackerBundle.batteryChargingTracker, 0), new constraints.TrackerConstraint(trackerBundle.batteryNotLowTracker), new constraints.TrackerConstraint(trackerBundle.storageNotLowTracker, 4), new constraints.TrackerConstraint(networkStateTracker, 2), new constraints.TrackerConstraint(networkStateTracker, 3), new constraints.NetworkNotRoamingConstraint(networkStateTracker), new constraints.NetworkMeteredConstraint(networkStateTracker)});
    }

    /**
     * Kind 13 with an empty consent-source map; toString then writes UNSET's code for every type.
     */
    public TaskDispatcher() {
        this.kind = 13;
        this.value = new EnumMap(measurement.ConsentType.class);
    }
}
