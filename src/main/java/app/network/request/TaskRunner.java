/*
 * Wraps many unrelated jobs in one class: an int kind plus three untyped slots (primary,
 * secondary, tertiary) that each constructor fills for one purpose. Methods cast the slots to the
 * types their purpose expects, so a caller must pair a method with the constructor that filled the
 * slots; a mismatch surfaces as a ClassCastException or NullPointerException. The interface
 * callbacks accept, onBatchUploaded and dispatchCallback switch on kind to pick a branch. The jobs
 * covered are binder calls to remote services, measurement upload results, RSA public key
 * building, work request building, an HTTPS GET, styled attribute lookup, widget measurement,
 * games authentication completion, throttled telemetry and capped histograms.
 */
package app.network.request;

import ads_mobile_sdk.SdkBroadcastReceiver;
import ads_mobile_sdk.Strings;

import android.app.PendingIntent;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;

import app.tasks.AuthRequest;
import app.tasks.AuthResult;
import app.tasks.AuthState;
import app.tasks.DirectExecutor;
import app.tasks.GamesAccount;
import app.tasks.GamesApiManager;
import app.tasks.GamesClient;
import app.tasks.GamesLog;
import app.tasks.ParcelWriter;
import app.tasks.ParcelableList;
import app.tasks.PendingRequest;
import app.tasks.TaskDispatcher;

import appcontext.AppContext;

import auth.AuthOptions;
import auth.AuthOptionsBuilder;

import bytes.ByteArray;

import cache.MemoryCache;

import callbacks.FontCallbackTask;

import checks.NullChecks;

import collections.CollectionSizes;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.games.zzh;
import com.google.android.gms.games.zzi;
import com.google.android.gms.nearby.connection.DiscoveryOptions;
import com.google.android.gms.nearby.exposurenotification.DiagnosisKeyFileProvider;
import com.google.android.gms.nearby.exposurenotification.ExposureConfiguration;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorkers;

import compat.NetworkResponse;
import compat.StartUpResult;

import cronet.CallbackDispatcher;
import cronet.CallbackTask;
import cronet.JavaRequest;
import cronet.ResponseInfo;

import fonts.FontFamilyEntry;
import fonts.FontFamilyParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.net.ssl.HttpsURLConnection;

import layout.LayoutContainer;
import layout.LayoutWidget;

import listeners.TelemetryFailureListener;

import measure.MeasureResult;

import measurement.AppMetadata;
import measurement.BatchUploadListener;
import measurement.MeasurementFlags;
import measurement.MeasurementLogger;
import measurement.MeasurementService;
import measurement.MeasurementStore;
import measurement.NetworkMonitor;
import measurement.ResponseListener;
import measurement.ServiceClient;
import measurement.SgtmUploadRow;
import measurement.SgtmUploader;
import measurement.UploadBatch;
import measurement.UploadManager;
import measurement.UploadStatus;
import measurement.UploadStatusUpdate;

import measurer.WidgetMeasurer;

import metrics.Histogram;

import nearby.ConnectionsService;
import nearby.ConnectionsServiceClient;
import nearby.ExposureService;
import nearby.ExposureServiceClient;
import nearby.FileClosingCallback;
import nearby.KeyFileSupplier;
import nearby.LifecycleListener;
import nearby.ParcelHelper;
import nearby.ProvideKeysParams;
import nearby.RequestConnectionParams;
import nearby.StatusCallback;
import nearby.StatusResultListener;
import nearby.TaskResultCallback;

import org.chromium.net.UrlResponseInfo;
import org.chromium.net.X509Util;
import org.chromium.support_lib_boundary.WebViewStartUpResultBoundaryInterface;
import org.xmlpull.v1.XmlPullParserException;

import prefix.PrefixUtil;

import remote.RemoteApi;
import remote.RemoteClient;
import remote.RemoteService;
import remote.RequestOptions;
import remote.RequestPayload;
import remote.ResultCallback;

import resources.ResourceLoader;

import runnables.ServiceRunnable;

import telemetry.TelemetryApiClient;

import widget.FontLoadCallback;

import work.OneTimeRequest;
import work.WorkConstraints;
import work.WorkData;

import workspec.WorkSpecRecord;

public final class TaskRunner implements RemoteCall, StartUpResult, OnCompleteListener, CallbackTask, ResponseListener, BatchUploadListener {
    /**
     * Lazily created by getInstance with double-checked locking; volatile so a thread that sees a
     * non-null reference also sees the fully constructed object.
     */
    public static volatile TaskRunner instance;
    public static TaskRunner fallbackInstance;
    /**
     * Set once by every constructor; selects the branch taken in accept, onBatchUploaded and
     * dispatchCallback, so the constructor used decides which interface behaviour the object has.
     */
    public final int kind;
    /**
     * The three slots hold different types per kind; see each constructor for what it stores, and
     * the method that reads a slot for the cast it applies.
     */
    public Object primary;
    public Object secondary;
    public Object tertiary;

    /**
     * Stores the slots exactly as given with no null checks; callers choose the kind and slot
     * contents for the interface branch they want.
     */
    public TaskRunner(int kind, Object primary, Object secondary, Object tertiary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    public static String buildUrl(String url, HashMap parameters) throws UnsupportedEncodingException {
        StringBuilder encodedParams = new StringBuilder();
        Iterator iterator = parameters.entrySet().iterator();
        // The first pair is written outside the loop so that no '&' comes before it.
        if (iterator.hasNext()) {
            Map.Entry first = (Map.Entry) iterator.next();
            encodedParams.append((String) first.getKey());
            encodedParams.append("=");
            encodedParams.append(first.getValue() != null ? URLEncoder.encode((String) first.getValue(), "UTF-8") : "");
        }

        while (iterator.hasNext()) {
            Map.Entry param = (Map.Entry) iterator.next();
            encodedParams.append("&");
            encodedParams.append((String) param.getKey());
            encodedParams.append("=");
            encodedParams.append(param.getValue() != null ? URLEncoder.encode((String) param.getValue(), "UTF-8") : "");
        }

        String paramsString = encodedParams.toString();
        // With no parameters the URL is returned unchanged, with no trailing '?'.
        if (paramsString.isEmpty()) {
            return url;
        }
        // When a query already exists, the pairs are added after '&', and no second '&' is written
        // if the URL already ends in one. Example: "h?q=1" gives "h?q=1&a=b", and "h?q=1&" gives
        // the same. "h?" gives "h?&a=b".
        if (url.contains("?")) {
            return Strings.concatTwo(url, !url.endsWith("&") ? "&".concat(paramsString) : paramsString);
        }
        return Strings.concatThree(url, "?", paramsString);
    }

    /**
     * Produces a kind 2 runner that owns the obtained TypedArray. The caller must call
     * recycleAttributes once it has finished with getColorStateList, getDrawable and resolveFont.
     * A defStyleRes of 0 means no fallback style resource is consulted.
     */
    public static TaskRunner fromStyledAttributes(Context context, AttributeSet attributeSet, int[] attrs, int defStyleAttr) {
        int defStyleRes = 0;
        return new TaskRunner(context, context.obtainStyledAttributes(attributeSet, attrs, defStyleAttr, defStyleRes));
    }

    /**
     * The first call builds a kind 7 runner, which takes the default branch of TaskRunner(int): it
     * loads the certificate factory and system CA store and registers the trust-store change
     * receiver. The lock and the second null check make sure concurrent first callers create only
     * one instance.
     */
    public static TaskRunner getInstance() {
        if (instance == null) {
            synchronized (X509Util.sLock) {
                if (instance == null) {
                    instance = new TaskRunner(7);
                }
            }
        }

        return instance;
    }

    @Override
    public void onResponse(int responseCode, IOException exception, byte[] body) {
        SgtmUploader uploader = (SgtmUploader) this.primary;
        uploader.checkOnWorkerThread();
        SgtmUploadRow row = (SgtmUploadRow) this.tertiary;
        UploadStatus status;
        // Success needs both an accepted code (200, 204 or 304) and no exception; a 200 that
        // arrives with an exception takes the failure branch.
        if ((responseCode == 200 || responseCode == 204 || responseCode == 304) && exception == null) {
            MeasurementLogger logger = uploader.service.logger;
            MeasurementService.checkInitialized(logger);
            logger.verbose.logValue(row.rowId, "[sgtm] Upload succeeded for row_id");
            status = UploadStatus.SUCCESS;
        } else {
            MeasurementLogger logger = uploader.service.logger;
            MeasurementService.checkInitialized(logger);
            logger.warning.logDetails("[sgtm] Upload failed for row_id. response, exception", row.rowId, responseCode, exception);
            // The flag value is split on commas and matched as exact strings. With "429,503", code
            // 503 gives BACKOFF and 500 gives FAILURE; with "429, 503", 503 would not match " 503"
            // and gives FAILURE.
            if (Arrays.asList(MeasurementFlags.backoffResponseCodes.get(null).split(",")).contains(String.valueOf(responseCode))) {
                status = UploadStatus.BACKOFF;
            } else {
                status = UploadStatus.FAILURE;
            }
        }
        AtomicReference result = (AtomicReference) this.secondary;
        ServiceClient client = uploader.service.getServiceClient();
        long rowId = row.rowId;
        UploadStatusUpdate update = new UploadStatusUpdate(status.code, rowId, row.timestamp);
        // These checks must pass before metadata is built and the update is queued on the service.
        client.checkOnWorkerThread();
        client.checkInitialized();
        AppMetadata metadata = client.buildAppMetadata(true);
        client.runOnService(new ServiceRunnable(23, client, metadata, update));
        MeasurementLogger logger = uploader.service.logger;
        MeasurementService.checkInitialized(logger);
        logger.verbose.logValues("[sgtm] Updated status for row_id", rowId, status);
        // The value is set and waiters are woken while holding the reference's monitor, so a
        // thread in result.wait() sees the status as soon as it wakes.
        synchronized (result) {
            result.set(status);
            result.notifyAll();
        }
    }

    @Override
    public void accept(Object client, Object taskSource) {
        switch (this.kind) {
            // Writes the callback binder, the options and then the payload, and sends transaction
            // 4; the service side reads fields in write order, so the order must not change. The
            // check on primary only demands that an API object was supplied.
            case 3: {
                TaskCompletionSource source = (TaskCompletionSource) taskSource;
                RemoteService service = (RemoteService) ((RemoteClient) client).getService();
                Objects.requireNonNull((RemoteApi) this.primary);
                ResultCallback callback = new ResultCallback(source, 1);
                Parcel parcel = service.obtainParcel();
                ParcelWriter.writeBinder(parcel, callback);
                ParcelWriter.writeParcelable(parcel, (RequestOptions) this.secondary);
                ParcelWriter.writeParcelable(parcel, (RequestPayload) this.tertiary);
                service.transact(4, parcel);
                return;
            }
            // Same pattern as case 3 but writes the options plus two typed lists and sends
            // transaction 3; the ResultCallback is built with 0 instead of 1.
            case 4: {
                TaskCompletionSource source = (TaskCompletionSource) taskSource;
                RemoteService service = (RemoteService) ((RemoteClient) client).getService();
                ResultCallback callback = new ResultCallback(source, 0);
                Parcel parcel = service.obtainParcel();
                parcel.writeStrongBinder(callback);
                ParcelWriter.writeParcelable(parcel, (RequestOptions) this.primary);
                parcel.writeTypedList((ParcelableList) this.secondary);
                parcel.writeTypedList((ParcelableList) this.tertiary);
                service.transact(3, parcel);
                return;
            }
            // Sends exposure key files lazily through a KeyFileSupplier that wraps the provider,
            // with a StatusCallback that completes the task.
            case 13: {
                ExposureServiceClient exposureClient = (ExposureServiceClient) client;
                TaskCompletionSource source = (TaskCompletionSource) taskSource;
                ExposureService service = (ExposureService) exposureClient.getService();
                ProvideKeysParams params = new ProvideKeysParams();
                params.configuration = (ExposureConfiguration) this.primary;
                DiagnosisKeyFileProvider keyFileProvider = (DiagnosisKeyFileProvider) this.secondary;
                params.keyFileSupplier = new KeyFileSupplier(keyFileProvider);
                params.callback = new StatusCallback(source);
                params.token = (String) this.tertiary;
                Parcel parcel = service.obtainParcel();
                ParcelHelper.writeParcelable(parcel, params);
                service.transact(5, parcel);
                return;
            }
            // Opens every key file up front. Only when all opens succeed is transaction 5 sent,
            // with the descriptors, configuration, token and callback packed into one params
            // object.
            case 14: {
                ExposureConfiguration configuration = (ExposureConfiguration) this.secondary;
                String token = (String) this.tertiary;
                ExposureServiceClient exposureClient = (ExposureServiceClient) client;
                TaskCompletionSource source = (TaskCompletionSource) taskSource;
                List files = (List) this.primary;
                int count = files.size();
                ArrayList descriptors = new ArrayList<>(count);
                try {
                    for (File file : (List<File>) files) {
                        // Each key file is opened read-only. The descriptors go to a callback that
                        // receives both the list and the task.
                        descriptors.add(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
                    }
                    ExposureService service = (ExposureService) exposureClient.getService();
                    ProvideKeysParams params = new ProvideKeysParams();
                    params.keyFiles = descriptors;
                    params.configuration = configuration;
                    params.callback = new FileClosingCallback(descriptors, source);
                    params.token = token;
                    Parcel parcel = service.obtainParcel();
                    ParcelHelper.writeParcelable(parcel, params);
                    service.transact(5, parcel);
                } catch (FileNotFoundException fileNotFoundException) {
                    // Closes the descriptors already opened for earlier files.
                    FileClosingCallback.closeAll(descriptors);
                    String message = fileNotFoundException.getMessage();
                    // The task fails with a Status carrying that code and the missing file's
                    // message, so callers get an API exception instead of a hang.
                    TaskUtil.setResultOrApiException(new Status(39506, message), source);
                }
                return;
            }
            // The same LifecycleListener instance is recorded in the client's listener list and
            // passed in the request, so both refer to the caller's ListenerHolder from tertiary.
            // Endpoint info bytes come from primary and the endpoint id from secondary.
            case 15: {
                ConnectionsServiceClient connectionsClient = (ConnectionsServiceClient) client;
                TaskCompletionSource source = (TaskCompletionSource) taskSource;
                TaskResultCallback callback = new TaskResultCallback(source);
                ListenerHolder listenerHolder = (ListenerHolder) this.tertiary;
                LifecycleListener lifecycleListener = new LifecycleListener(listenerHolder);
                connectionsClient.lifecycleListeners.add(lifecycleListener);
                ConnectionsService service = (ConnectionsService) connectionsClient.getService();
                RequestConnectionParams params = new RequestConnectionParams();
                params.resultListener = new StatusResultListener(callback);
                params.endpointInfo = (byte[]) this.primary;
                params.endpointId = (String) this.secondary;
                params.lifecycleListener = lifecycleListener;
                service.requestConnection(params);
                return;
            }
            // Delegates to the client's own requestConnection, with the name string from primary
            // and the endpoint id from secondary.
            case 16: {
                ConnectionsServiceClient connectionsClient = (ConnectionsServiceClient) client;
                TaskCompletionSource source = (TaskCompletionSource) taskSource;
                TaskResultCallback callback = new TaskResultCallback(source);
                String endpointId = (String) this.secondary;
                ListenerHolder listenerHolder = (ListenerHolder) this.tertiary;
                connectionsClient.requestConnection(callback, (String) this.primary, endpointId, listenerHolder);
                return;
            }
            // Every kind not listed above lands here and starts discovery, so a runner built for
            // another purpose would fail in these casts.
            default: {
                ConnectionsServiceClient connectionsClient = (ConnectionsServiceClient) client;
                TaskCompletionSource source = (TaskCompletionSource) taskSource;
                TaskResultCallback callback = new TaskResultCallback(source);
                ListenerHolder listenerHolder = (ListenerHolder) this.secondary;
                DiscoveryOptions options = (DiscoveryOptions) this.tertiary;
                connectionsClient.startDiscovery(callback, (String) this.primary, listenerHolder, options);
                return;
            }
        }
    }

    @Override
    public void onBatchUploaded(String url, int status, IOException exception, byte[] body, Map headers) {
        switch (this.kind) {
            case 27: {
                ((UploadManager) this.tertiary).onBatchUploadResult(true, status, exception, body, (String) this.primary, (ArrayList) this.secondary);
                return;
            }
            default: {
                UploadManager manager = (UploadManager) this.tertiary;
                manager.getWorker().checkOnWorkerThread();
                manager.checkInitialized();
                // A missing body is replaced by an empty array so the failure branch can still
                // decode it into a log snippet.
                if (body == null) {
                    body = new byte[0];
                }
                long batchId = ((UploadBatch) this.secondary).id;
                String appId = (String) this.primary;
                try {
                    // On 200 or 204 with no exception the batch is deleted. If the network is up
                    // and this app still has batches stored, the next one is uploaded at once;
                    // otherwise a later upload is scheduled.
                    if ((status == 200 || status == 204) && exception == null) {
                        MeasurementStore store = manager.store;
                        UploadManager.checkComponent(store);
                        store.deleteBatch(batchId);
                        manager.getLogger().verbose.logValues("Successfully uploaded batch from upload queue. appId, status", appId, status);
                        NetworkMonitor networkMonitor = manager.networkMonitor;
                        UploadManager.checkComponent(networkMonitor);
                        if (networkMonitor.isNetworkConnected()) {
                            if (store.hasMoreBatches(appId)) {
                                manager.uploadNext(appId);
                                // Returning here still runs the finally block, so the in-progress
                                // flag is cleared on this path too.
                                return;
                            }
                        }
                        manager.scheduleUpload();
                    } else {
                        String response = new String(body, StandardCharsets.UTF_8);
                        // The log gets at most the first 32 characters of the body: a
                        // 100-character body is cut to 32 and a 10-character body is logged whole.
                        // When an exception exists it is logged instead of the body.
                        String snippet = response.substring(0, Math.min(0x20, response.length()));
                        manager.getLogger().error.logDetails("Network upload failed. Will retry later. appId, status, error", appId, status,
                                exception == null ? snippet : exception);
                        MeasurementStore store = manager.store;
                        UploadManager.checkComponent(store);
                        // The batch is kept and marked for retry rather than deleted, then another
                        // upload is scheduled.
                        store.markForRetry(batchId);
                        manager.scheduleUpload();
                    }
                } finally {
                    // Runs on every exit, including the early return and any exception thrown
                    // above, so the queue is never left marked busy.
                    manager.uploadInProgress = false;
                    manager.processQueue();
                }
            }
        }
    }

    /**
     * Reads the parameters from primary, the modulus from secondary and an optional Integer ID
     * from tertiary. It rejects missing parameters or modulus, a modulus whose bit length differs
     * from the configured size (2047 bits against a required 2048 throws), and an ID whose
     * presence disagrees with the parameters.
     */
    public Pkcs1PublicKey buildRsaSsaPkcs1Key() throws GeneralSecurityException {
        if (this.primary == null) {
            throw new GeneralSecurityException("Cannot build without parameters");
        }
        BigInteger modulus = (BigInteger) this.secondary;
        if (modulus == null) {
            throw new GeneralSecurityException("Cannot build without modulus");
        }
        // bitLength counts from the highest set bit, so a modulus whose top bit is zero fails even
        // if it was stored in a buffer of the required size.
        int bitLength = modulus.bitLength();
        Pkcs1Parameters parameters = (Pkcs1Parameters) this.primary;
        int modulusSize = parameters.modulusSizeBits;
        if (bitLength != modulusSize) {
            throw new GeneralSecurityException(Strings.concatParts("Got modulus size ", bitLength, ", but parameters requires modulus size ", modulusSize));
        }
        if (parameters.hasIdRequirement() && this.tertiary == null) {
            throw new GeneralSecurityException("Cannot create key without ID requirement with parameters with ID requirement");
        }
        if (!parameters.hasIdRequirement() && this.tertiary != null) {
            throw new GeneralSecurityException("Cannot create key with ID requirement with parameters without ID requirement");
        }
        Pkcs1Variant variant = parameters.variant;
        ByteArray outputPrefix;
        // NO_PREFIX gets the empty prefix, LEGACY and CRUNCHY share the legacy prefix built from
        // the ID, and TINK gets its own prefix from the ID; any other variant throws
        // IllegalStateException rather than GeneralSecurityException.
        if (variant == Pkcs1Variant.NO_PREFIX) {
            outputPrefix = PrefixUtil.EMPTY;
        }
        else if (variant != Pkcs1Variant.LEGACY && variant != Pkcs1Variant.CRUNCHY) {
            if (variant != Pkcs1Variant.TINK) {
                throw new IllegalStateException("Unknown RsaSsaPkcs1Parameters.Variant: " + parameters.variant);
            }
            outputPrefix = PrefixUtil.tinkPrefix((Integer) this.tertiary);
        }
        else {
            outputPrefix = PrefixUtil.legacyPrefix((Integer) this.tertiary);
        }
        return new Pkcs1PublicKey(parameters, modulus, outputPrefix, (Integer) this.tertiary);
    }

    /**
     * Applies the same checks and the same prefix selection as buildRsaSsaPkcs1Key, using the PSS
     * parameter and key types; changes to one method usually belong in both.
     */
    public PssPublicKey buildRsaSsaPssKey() throws GeneralSecurityException {
        if (this.primary == null) {
            throw new GeneralSecurityException("Cannot build without parameters");
        }
        BigInteger modulus = (BigInteger) this.secondary;
        if (modulus == null) {
            throw new GeneralSecurityException("Cannot build without modulus");
        }
        int bitLength = modulus.bitLength();
        PssParameters parameters = (PssParameters) this.primary;
        int modulusSize = parameters.modulusSizeBits;
        if (bitLength != modulusSize) {
            throw new GeneralSecurityException(Strings.concatParts("Got modulus size ", bitLength, ", but parameters requires modulus size ", modulusSize));
        }
        if (parameters.hasIdRequirement() && this.tertiary == null) {
            throw new GeneralSecurityException("Cannot create key without ID requirement with parameters with ID requirement");
        }
        if (!parameters.hasIdRequirement() && this.tertiary != null) {
            throw new GeneralSecurityException("Cannot create key with ID requirement with parameters without ID requirement");
        }
        PssVariant variant = parameters.variant;
        ByteArray outputPrefix;
        if (variant == PssVariant.NO_PREFIX) {
            outputPrefix = PrefixUtil.EMPTY;
        }
        else if (variant != PssVariant.LEGACY && variant != PssVariant.CRUNCHY) {
            if (variant != PssVariant.TINK) {
                throw new IllegalStateException("Unknown RsaSsaPssParameters.Variant: " + parameters.variant);
            }
            outputPrefix = PrefixUtil.tinkPrefix((Integer) this.tertiary);
        }
        else {
            outputPrefix = PrefixUtil.legacyPrefix((Integer) this.tertiary);
        }
        return new PssPublicKey(parameters, modulus, outputPrefix, (Integer) this.tertiary);
    }

    @Override
    public List getItems() {
        return (ArrayList) this.primary;
    }

    /**
     * Builds a request from the current id, spec and tags, then gives this builder a fresh id and
     * a rebuilt spec record. A second call therefore yields a request with a new id, and later
     * changes made through the builder go to the new record, not the one held by the returned
     * request.
     */
    public OneTimeRequest buildWorkRequest() {
        UUID id = (UUID) this.primary;
        WorkSpecRecord spec = (WorkSpecRecord) this.secondary;
        LinkedHashSet tags = (LinkedHashSet) this.tertiary;
        OneTimeRequest request = new OneTimeRequest(id, spec, tags);
        WorkConstraints constraints = spec.constraints;
        // Only content URI triggers and the battery-not-low, charging and idle requirements count
        // as disallowed here; per the error message, network and storage constraints remain
        // allowed for expedited work.
        boolean hasUnsupportedConstraints = !constraints.contentUriTriggers.isEmpty() || constraints.requiresBatteryNotLow
                || constraints.requiresCharging || constraints.requiresDeviceIdle;
        if (spec.expedited) {
            if (hasUnsupportedConstraints) {
                throw new IllegalArgumentException("Expedited jobs only support network and storage constraints");
            }
            // A zero delay is accepted; any positive initial delay on expedited work is rejected.
            if (spec.initialDelay > 0L) {
                throw new IllegalArgumentException("Expedited jobs cannot be delayed");
            }
        }
        // Validation has already passed by this point, so an exception above leaves the builder's
        // id and spec untouched.
        UUID newId = UUID.randomUUID();
        NullChecks.checkExpression(newId, "randomUUID()");
        this.primary = newId;
        String idString = newId.toString();
        NullChecks.checkExpression(idString, "id.toString()");
        WorkSpecRecord other = (WorkSpecRecord) this.secondary;
        NullChecks.checkParameter(other, "other");
        // Copies every field of the old record except the id, wrapping input, output and
        // constraints in new WorkData and WorkConstraints objects.
        this.secondary = new WorkSpecRecord(idString, other.state, other.workerClassName, other.inputMergerClassName, new WorkData(other.input), new WorkData(other.output), other.initialDelay, other.intervalDuration, other.flexDuration, new WorkConstraints(other.constraints), other.runAttemptCount, other.backoffPolicy, other.backoffDelayDuration, other.lastEnqueueTime, other.minimumRetentionDuration, other.scheduleRequestedAt, other.expedited, other.outOfQuotaPolicy, other.periodCount, other.nextScheduleTimeOverride, other.nextScheduleTimeOverrideGeneration, other.stopReason, 0x80000);
        return request;
    }

    @Override
    public List getList() {
        return (ArrayList) this.secondary;
    }

    @Override
    public Long getMaxTimePerTaskInUiThreadMillis() {
        return ((WebViewStartUpResultBoundaryInterface) this.tertiary).getMaxTimePerTaskInUiThreadMillis();
    }

    @Override
    public Long getTotalTimeInUiThreadMillis() {
        return ((WebViewStartUpResultBoundaryInterface) this.tertiary).getTotalTimeInUiThreadMillis();
    }

    /**
     * Requests primary (the URL) with secondary merged in as query parameters and tertiary as
     * request headers; the kind 19 constructor starts the headers empty. The URL must be https,
     * because the connection is cast to HttpsURLConnection. Connect and read each time out after
     * 10000 ms.
     */
    public NetworkResponse executeGetRequest() throws IOException {
        CrashlyticsWorkers.b();
        HttpsURLConnection urlConnection = null;
        InputStream inputStream = null;
        String response = null;
        int statusCode;

        try {
            String url = buildUrl((String) primary, (HashMap) secondary);
            String message = "GET Request URL: " + url;
            if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                Log.v("FirebaseCrashlytics", message, null);
            }
            urlConnection = (HttpsURLConnection) (new URL(url)).openConnection();
            urlConnection.setReadTimeout(10000);
            urlConnection.setConnectTimeout(10000);
            urlConnection.setRequestMethod("GET");

            for (Map.Entry<String, String> header : ((HashMap<String, String>) this.tertiary).entrySet()) {
                urlConnection.addRequestProperty(header.getKey(), header.getValue());
            }

            urlConnection.connect();
            statusCode = urlConnection.getResponseCode();
            // For error status codes HttpURLConnection throws here instead of returning a stream;
            // the IOException propagates to the caller after the finally block has cleaned up.
            inputStream = urlConnection.getInputStream();

            if (inputStream != null) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                char[] buffer = new char[8192];
                StringBuilder responseBuilder = new StringBuilder();

                // Reads the whole body as UTF-8 in 8192-char chunks until end of stream; read
                // returns -1 only at the end.
                for (int bytesRead = 0; (bytesRead = reader.read(buffer)) != -1; ) {
                    responseBuilder.append(buffer, 0, bytesRead);
                }

                response = responseBuilder.toString();
            }
        } finally {
            // Runs on success and on failure, so the stream is closed and the connection released
            // even when reading throws.
            if (inputStream != null) {
                inputStream.close();
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        return new NetworkResponse(statusCode, response, 10);
    }

    /**
     * When the attribute refers to a resource, the color list is loaded through ResourceLoader
     * with the stored context. It falls back to the TypedArray's own value when there is no value,
     * the resource id is 0, or the loader returns null.
     */
    public ColorStateList getColorStateList(int index) {
        TypedArray attributes = (TypedArray) this.secondary;
        if (attributes.hasValue(index)) {
            int resourceId = attributes.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList colorStateList = ResourceLoader.getColorStateList((Context) this.primary, resourceId);
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }
        return attributes.getColorStateList(index);
    }

    /**
     * Like getColorStateList, except that a non-zero resource id returns the loader's result
     * directly, with no fallback if that result is null.
     */
    public Drawable getDrawable(int index) {
        TypedArray attributes = (TypedArray) this.secondary;
        if (attributes.hasValue(index)) {
            int resourceId = attributes.getResourceId(index, 0);
            if (resourceId != 0) {
                return ResourceLoader.getDrawable((Context) this.primary, resourceId);
            }
        }
        return attributes.getDrawable(index);
    }

    /**
     * Returns null at once when the attribute has no font resource. One TypedValue is created
     * lazily in tertiary and reused on later calls. A restricted context also returns null, and in
     * that case the callback is not told. Success is posted to the main looper, while onFontFailed
     * is called on the calling thread.
     */
    public Typeface resolveFont(int index, int style, FontLoadCallback callback) {
        int resourceId = ((TypedArray) this.secondary).getResourceId(index, 0);
        Typeface typeface = null;
        if (resourceId == 0) {
            return null;
        }
        if (this.tertiary == null) {
            this.tertiary = new TypedValue();
        }
        TypedValue value = (TypedValue) this.tertiary;
        Context context = (Context) this.primary;
        if (!context.isRestricted()) {
            Resources resources = context.getResources();
            resources.getValue(resourceId, value, true);
            CharSequence string = value.string;
            if (string == null) {
                // The resource resolves to something without a file path, for example a color, so
                // the call throws instead of reporting through the callback.
                throw new Resources.NotFoundException("Resource \"" + resources.getResourceName(resourceId) + "\" ("
                        + Integer.toHexString(resourceId) + ") is not a Font: " + value);
            }
            String path = string.toString();
            // Only paths inside the app's "res/" tree are loaded; any other path reports failure
            // and returns null.
            if (!path.startsWith("res/")) {
                callback.onFontFailed();
            } else {
                int assetCookie = value.assetCookie;
                MemoryCache typefaceCache = androidx.core.graphics.b_2.b;
                // The cache key combines resources, id, path, asset cookie and style, so the same
                // font file requested in two styles is cached twice.
                Typeface cached = (Typeface) typefaceCache.get(androidx.core.graphics.b_2.b(resources, resourceId, path,
                        assetCookie, style));
                if (cached != null) {
                    new Handler(Looper.getMainLooper()).post(new FontCallbackTask(callback, 2, cached));
                    typeface = cached;
                } else {
                    try {
                        if (path.toLowerCase().endsWith(".xml")) {
                            // An XML resource is a font family; the call returns whatever the
                            // family loader returns, and that loader takes over the callback.
                            FontFamilyEntry entry = FontFamilyParser.parse(resources.getXml(resourceId), resources);
                            if (entry == null) {
                                Log.e("ResourcesCompat", "Failed to find font-family tag");
                                callback.onFontFailed();
                                // typeface is still null here, so a missing font-family tag
                                // returns null after the failure callback.
                                return typeface;
                            }
                            return androidx.core.graphics.b_2.a(context, entry, resources, resourceId, path, assetCookie, style,
                                    callback);
                        }
                        typeface = androidx.core.graphics.b_2.a.j(context, resources, resourceId, path, style);
                        if (typeface != null) {
                            // Only a successful load is cached, so a failed path is retried on the
                            // next call.
                            typefaceCache.put(androidx.core.graphics.b_2.b(resources, resourceId, path, assetCookie, style), typeface);
                        }
                        if (typeface != null) {
                            new Handler(Looper.getMainLooper()).post(new FontCallbackTask(callback, 2, typeface));
                        } else {
                            callback.onFontFailed();
                        }
                        return typeface;
                    } catch (XmlPullParserException parserException) {
                        Log.e("ResourcesCompat", "Failed to parse xml resource ".concat(path), parserException);
                    } catch (IOException ioException) {
                        Log.e("ResourcesCompat", "Failed to read xml resource ".concat(path), ioException);
                    }
                    // Reached only after a parse or read error has been logged; the caller gets a
                    // failure callback and a null result.
                    callback.onFontFailed();
                    typeface = null;
                }
            }
        }
        return typeface;
    }

    /**
     * Reuses the single MeasureResult from secondary for every widget. The widget's current
     * behaviours and size are copied in, the measurer is called, and the measured size and
     * baseline are written back. Returns whether the measurer asked for another solver pass.
     */
    public boolean measureWidget(int measureStrategy, LayoutWidget widget, WidgetMeasurer measurer) {
        int[] behaviors = widget.dimensionBehaviors;
        MeasureResult measure = (MeasureResult) this.secondary;
        measure.horizontalBehavior = behaviors[0];
        measure.verticalBehavior = behaviors[1];
        measure.horizontalDimension = widget.getWidth();
        measure.verticalDimension = widget.getHeight();
        measure.measuredNeedsSolverPass = false;
        measure.measureStrategy = measureStrategy;
        boolean horizontalMatchConstraints = measure.horizontalBehavior == 3;
        boolean verticalMatchConstraints = measure.verticalBehavior == 3;
        boolean horizontalUseRatio = horizontalMatchConstraints && widget.dimensionRatio > 0.0F;
        boolean verticalUseRatio = verticalMatchConstraints && widget.dimensionRatio > 0.0F;
        int[] matchConstraintDefaults = widget.resolvedMatchConstraintDefault;
        // Example: horizontal behaviour 3 with a dimensionRatio of 1.5 and a resolved
        // match-constraint default of 4 is switched to behaviour 1 before measuring; a ratio of 0
        // leaves it at 3.
        if (horizontalUseRatio && matchConstraintDefaults[0] == 4) {
            measure.horizontalBehavior = 1;
        }
        if (verticalUseRatio && matchConstraintDefaults[1] == 4) {
            measure.verticalBehavior = 1;
        }
        measurer.measure(widget, measure);
        widget.setWidth(measure.measuredWidth);
        widget.setHeight(measure.measuredHeight);
        widget.hasBaseline = measure.measuredHasBaseline;
        // The final hasBaseline depends only on whether the measured baseline is positive; a
        // baseline of 0 gives false.
        widget.hasBaseline = (widget.baselineDistance = measure.measuredBaseline) > 0;
        // Cleared because the same MeasureResult is handed to the next widget's measurement.
        measure.measureStrategy = 0;
        return measure.measuredNeedsSolverPass;
    }

    /**
     * After recycling, the TypedArray must not be read again, so the attribute getters on this
     * runner have to run before this call.
     */
    public void recycleAttributes() {
        ((TypedArray) this.secondary).recycle();
    }

    @Override
    public void onComplete(Task task) {
        GamesApiManager manager = (GamesApiManager) this.primary;
        // Throws NullPointerException at once if no manager was supplied.
        manager.getClass();
        boolean successful = task.isSuccessful();
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.secondary;
        AuthRequest request = (AuthRequest) this.tertiary;
        GamesAccount account = request.account;
        if (!successful) {
            Exception exception = task.getException();
            GamesLog.recordException(exception);
            String tag = GamesLog.tagFor("GamesApiManager");
            if (Log.isLoggable((String) GamesLog.baseTag.value, Log.DEBUG)) {
                Log.d(tag, "Authentication task failed", exception);
            }
            boolean hasAccount = account != null;
            manager.failAuthentication(taskCompletionSource, request.requestMode, null, false, hasAccount);
            return;
        }
        AuthResult result = (AuthResult) task.getResult();
        if (!result.status.isSuccess()) {
            GamesLog.info("GamesApiManager", "Failed to authenticate: " + result);
            PendingIntent resolution = result.status.getResolution();
            boolean hasAccount = account != null;
            manager.failAuthentication(taskCompletionSource, request.requestMode, resolution, true, hasAccount);
            return;
        }
        String gameRunToken = result.gameRunToken;
        if (gameRunToken == null) {
            GamesLog.warn("GamesApiManager", "Unexpected state: game run token absent");
            boolean hasAccount = account != null;
            manager.failAuthentication(taskCompletionSource, request.requestMode, null, false, hasAccount);
            return;
        }
        GamesLog.info("GamesApiManager", "Successfully authenticated");
        // Throws when not on the main thread, so success handling must run on the main thread; the
        // failure paths above have no such check.
        Preconditions.checkMainThread("Must be called on the main thread.");
        zzh optionsBuilder = zzi.zza();
        optionsBuilder.zza(2101523);
        optionsBuilder.zzb(gameRunToken);
        AuthOptionsBuilder authOptionsBuilder = new AuthOptionsBuilder();
        authOptionsBuilder.primaryEnabled = true;
        authOptionsBuilder.secondaryEnabled = true;
        authOptionsBuilder.tertiaryEnabled = true;
        optionsBuilder.zzc(new AuthOptions(authOptionsBuilder));
        zzi options = optionsBuilder.zzd();
        GamesClient client = new GamesClient(manager.application, GamesClient.API, options, GoogleApi.Settings.DEFAULT_SETTINGS);
        // The client and the authenticated state are stored before the source completes and before
        // the queue is drained, so anything started by those completions already sees the new
        // client.
        manager.client.set(client);
        manager.state.set(AuthState.AUTHENTICATED);
        taskCompletionSource.trySetResult(Boolean.TRUE);
        Iterator iterator = manager.pendingRequests.iterator();
        while (iterator.hasNext()) {
            PendingRequest pendingRequest = (PendingRequest) iterator.next();
            // Each queued call runs against the new client, and its completion is dispatched on
            // the thread that completes it. Removing through the iterator ensures each queued
            // request runs once.
            pendingRequest.call.execute(client).addOnCompleteListener(DirectExecutor.INSTANCE, new TaskDispatcher(0, pendingRequest));
            iterator.remove();
        }
    }

    /**
     * Clears the container's minimum sizes around setting the new width and height, then restores
     * them, with a negative minimum restored as 0. Layout then runs on the container held in
     * tertiary with the given optimization level, not on the container argument.
     */
    public void layoutWidget(LayoutContainer container, int optimizationLevel, int width, int height) {
        int minWidth = container.minWidth;
        int minHeight = container.minHeight;
        container.minWidth = 0;
        container.minHeight = 0;
        container.setWidth(width);
        container.setHeight(height);
        if (minWidth < 0) {
            container.minWidth = 0;
        }
        else {
            container.minWidth = minWidth;
        }
        if (minHeight < 0) {
            container.minHeight = 0;
        }
        else {
            container.minHeight = minHeight;
        }
        LayoutContainer root = (LayoutContainer) this.tertiary;
        root.optimizationLevel = optimizationLevel;
        root.layout();
    }

    /**
     * Clears the primary list first so repeated calls do not pile up entries, then keeps the
     * direct children where either dimension behaviour is 3. The dependency graph is flagged for a
     * rebuild afterwards.
     */
    public void collectMatchConstraints(LayoutContainer container) {
        ArrayList widgets = (ArrayList) this.primary;
        widgets.clear();
        int count = container.children.size();
        for (int i = 0; i < count; ++i) {
            LayoutWidget widget = (LayoutWidget) container.children.get(i);
            int[] behaviors = widget.dimensionBehaviors;
            if (behaviors[0] == 3 || behaviors[1] == 3) {
                widgets.add(widget);
            }
        }
        container.dependencyGraph.needsBuildGraph = true;
    }

    /**
     * Synchronized so that concurrent calls read the last-failure time in tertiary consistently.
     * The kind 25 constructor starts that time at -1, so the first call always logs.
     */
    public synchronized void logTelemetry(int resultStatusCode, int latencyMillis, long startTimeMillis, long endTimeMillis) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        AtomicLong lastFailureTime = (AtomicLong) this.tertiary;
        // Logging is throttled to once every 30 minutes
        if (lastFailureTime.get() == -1L || elapsedRealtime - lastFailureTime.get() > 1800000L) {
            TelemetryApiClient client = (TelemetryApiClient) this.secondary;
            List invocations = Arrays.asList(new MethodInvocation[]{new MethodInvocation(36301,
                    resultStatusCode, 0, startTimeMillis, endTimeMillis, null, null, 0, latencyMillis)});
            client.log(new TelemetryData(0, invocations))
                    .addOnFailureListener(new TelemetryFailureListener(this, elapsedRealtime));
        }
    }

    /**
     * Uses the lock in primary, the map of names to histograms in secondary and a drop counter in
     * tertiary; see the kind 22 constructor. A known name is handled under the shared read lock.
     * An unknown name needs the exclusive write lock to insert.
     */
    public void incrementCounter(int histogramType, String name, int sample, int min, int max, int bucketCount) {
        ReentrantReadWriteLock lock = (ReentrantReadWriteLock) this.primary;
        lock.readLock().lock();
        HashMap histograms;
        Histogram histogram;
        try {
            histograms = (HashMap) this.secondary;
            histogram = (Histogram) histograms.get(name);
        } catch (Throwable thrown) {
            lock.readLock().unlock();
            throw thrown;
        }
        AtomicInteger droppedCount = (AtomicInteger) this.tertiary;
        if (histogram == null) {
            // A ReentrantReadWriteLock cannot upgrade read to write, so the read lock is released
            // before the write lock is requested.
            lock.readLock().unlock();
            lock.writeLock().lock();
            try {
                // Looked up again because another thread may have created the histogram in the gap
                // between the two locks.
                Histogram created = (Histogram) histograms.get(name);
                if (created == null) {
                    // At most 256 names are kept; a sample for a new name beyond that is counted
                    // as dropped and discarded.
                    if (histograms.size() >= 256) {
                        droppedCount.incrementAndGet();
                        return;
                    }
                    created = new Histogram();
                    histograms.put(name, created);
                }
                // A sample that the histogram refuses is counted as dropped too.
                if (!created.addSample(sample)) {
                    droppedCount.incrementAndGet();
                }
            } finally {
                lock.writeLock().unlock();
            }
            return;
        }
        try {
            if (!histogram.addSample(sample)) {
                droppedCount.incrementAndGet();
            }
        } finally {
            lock.readLock().unlock();
        }
    }

    @Override
    public void dispatchCallback() {
        switch (this.kind) {
            case 20: {
                CallbackDispatcher dispatcher = (CallbackDispatcher) this.primary;
                JavaRequest request = dispatcher.request;
                if (request.state.compareAndSet(5, 4)) {
                    UrlResponseInfo responseInfo = (UrlResponseInfo) this.secondary;
                    dispatcher.callback.onReadCompleted(request, responseInfo, (ByteBuffer) this.tertiary);
                }
                return;
            }
            default: {
                CallbackDispatcher dispatcher = (CallbackDispatcher) this.primary;
                JavaRequest request = dispatcher.request;
                ResponseInfo responseInfo = (ResponseInfo) this.secondary;
                dispatcher.callback.onRedirectReceived(request, responseInfo, (String) this.tertiary);
            }
        }
    }

    /**
     * Sets only the kind; all three slots stay null.
     */
    public TaskRunner(int kind, boolean flag) {
        this.kind = kind;
    }

    /**
     * Stores the kind and the three slots as given.
     */
    public TaskRunner(GoogleApi api, Object primary, Object secondary, Object tertiary, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    public TaskRunner(int kind) {
        // Kinds 9 and 22 only set up their slots.
        this.kind = kind;
        try {
            switch (kind) {
                case 9:
                    this.primary = Collections.emptyList();
                    this.secondary = Collections.emptyList();
                    return;
                case 22:
                    this.primary = new ReentrantReadWriteLock(false);
                    this.secondary = new HashMap<>();
                    this.tertiary = new AtomicInteger();
                    return;
                // Kind 7 and all other kinds not listed load an X.509 certificate factory, the
                // Android CA key store and the system cacerts directory under ANDROID_ROOT. They
                // then register a receiver for trust-store change broadcasts on the application
                // context.
                default: {
                    this.primary = CertificateFactory.getInstance("X.509");
                    try {
                        KeyStore keyStore = KeyStore.getInstance("AndroidCAStore");
                        this.secondary = keyStore;
                        try {
                            keyStore.load(null);
                        } catch (IOException ignored) {}
                        this.tertiary = new File(System.getenv("ANDROID_ROOT") + "/etc/security/cacerts");
                    } catch (KeyStoreException ignored) {}
                    SdkBroadcastReceiver receiver = new SdkBroadcastReceiver(1);
                    IntentFilter filter = new IntentFilter();
                    int sdkInt = Build.VERSION.SDK_INT;
                    // API 26 and later use the separate keychain, key access and trust store
                    // broadcasts; older releases listen for the single storage change broadcast.
                    if (sdkInt >= Build.VERSION_CODES.O) {
                        filter.addAction("android.security.action.KEYCHAIN_CHANGED");
                        filter.addAction("android.security.action.KEY_ACCESS_CHANGED");
                        filter.addAction("android.security.action.TRUST_STORE_CHANGED");
                    } else {
                        filter.addAction("android.security.STORAGE_CHANGED");
                    }
                    Context context = AppContext.applicationContext;
                    if (sdkInt >= Build.VERSION_CODES.O) {
                        com.google.android.gms.common.d_2.e(context, receiver, filter, 0);
                    } else {
                        context.registerReceiver(receiver, filter, null, null);
                    }
                    return;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Kind 25, used by logTelemetry: primary holds the service, secondary a telemetry client, and
     * tertiary a last-failure time of -1, meaning no failure yet.
     */
    public TaskRunner(Context context, MeasurementService service) {
        this.kind = 25;
        this.tertiary = new AtomicLong(-1L);
        com.google.android.gms.common.internal.x_2 loggingOptions = new com.google.android.gms.common.internal.x_2("measurement:api");
        this.secondary = new TelemetryApiClient(context, TelemetryApiClient.API, loggingOptions, GoogleApi.Settings.DEFAULT_SETTINGS);
        this.primary = service;
    }

    /**
     * Kind 23: all three values are required, and each null is rejected with its own message.
     */
    public TaskRunner(String sectionName, String optionName, Object value) {
        this.kind = 23;
        Objects.requireNonNull(sectionName, "sectionName cannot be null");
        this.primary = sectionName;
        Objects.requireNonNull(optionName, "optionName cannot be null");
        this.secondary = optionName;
        Objects.requireNonNull(value, "value cannot be null");
        this.tertiary = value;
    }

    /**
     * Kind 27: holds a list of batches, and onBatchUploaded forwards that list to the manager.
     */
    public TaskRunner(UploadManager manager, String appId, ArrayList batches) {
        this.kind = 27;
        this.primary = appId;
        this.secondary = batches;
        Objects.requireNonNull(manager);
        this.tertiary = manager;
    }

    /**
     * Kind 28: holds one batch, and onBatchUploaded handles its deletion or retry itself.
     */
    public TaskRunner(UploadManager manager, String appId, UploadBatch batch) {
        this.kind = 28;
        this.primary = appId;
        this.secondary = batch;
        Objects.requireNonNull(manager);
        this.tertiary = manager;
    }

    /**
     * Kind 19, used by executeGetRequest: the header map starts empty and can be filled before the
     * request runs.
     */
    public TaskRunner(String url, HashMap queryParams) {
        this.kind = 19;
        this.primary = url;
        this.secondary = queryParams;
        this.tertiary = new HashMap<>();
    }

    /**
     * Kind 8, used by buildWorkRequest: generates a random id, builds a spec record naming the
     * worker class, and seeds the tag set with that class name.
     */
    public TaskRunner(Class workerClass) {
        this.kind = 8;
        NullChecks.checkParameter(workerClass, "workerClass");
        UUID uuid = UUID.randomUUID();
        NullChecks.checkExpression(uuid, "randomUUID()");
        this.primary = uuid;
        String id = uuid.toString();
        NullChecks.checkExpression(id, "id.toString()");
        String workerClassName = workerClass.getName();
        this.secondary = new WorkSpecRecord(id, 0, workerClassName, null, null, null, 0L, 0L, 0L, null, 0, 0, 0L, 0L, 0L, 0L, false, 0, 0, 0L, 0, 0, 8388602);
        int capacity = CollectionSizes.mapCapacity(1);
        Collection tags = new LinkedHashSet<>(capacity);
        tags.add(workerClassName);
        this.tertiary = tags;
    }

    /**
     * Kind 2: holds the context and the styled attributes read by getColorStateList, getDrawable
     * and resolveFont.
     */
    public TaskRunner(Context context, TypedArray typedArray) {
        this.kind = 2;
        this.primary = context;
        this.secondary = typedArray;
    }

    /**
     * Kind 18: holds the list filled by collectMatchConstraints, the MeasureResult reused by
     * measureWidget and the root container laid out by layoutWidget.
     */
    public TaskRunner(LayoutContainer container) {
        this.kind = 18;
        this.primary = new ArrayList<>();
        this.secondary = new MeasureResult();
        this.tertiary = container;
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, so the compiler accepts the throw.
        // The cast is erased at runtime, so the original throwable propagates unchanged. The
        // RuntimeException return type lets callers write "throw sneakyThrow(...)" to end a path.
        throw (T) thrown;
    }
}
