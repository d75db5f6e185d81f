/*
 * Owns the measurement components. Each one is created in a field initializer with a reference to
 * this service. start() initializes them in this fixed order: logger, store, events, session
 * controller, session manager, service client, network monitor, upload manager, sGTM uploader. The
 * static require* helpers let callers insist that a component exists and is initialized.
 */
package measurement;

import android.content.Context;

import clock.SystemTimeSource;

/** The measurement service: it creates its parts, and start() initializes them. */
public class MeasurementService {
    public final Context context;
    public final SystemTimeSource timeSource = new SystemTimeSource();
    public final Worker worker = new Worker();
    public final MeasurementLogger logger = new MeasurementLogger(this);
    /**
     * This is the same object as logger, not a second log.
     */
    public final MeasurementLog log = logger;
    public final MeasurementStore store = new MeasurementStore(this);
    public final MeasurementEvents events = new MeasurementEvents(this);
    public final SessionController sessionController = new SessionController(this);
    private final SessionManager sessionManager = new SessionManager(this);
    private final ServiceClient serviceClient = new ServiceClient(this);
    public final NetworkMonitor networkMonitor = new NetworkMonitor(this);
    /**
     * UploadManager's constructor copies store and networkMonitor. It must stay declared after
     * them; moved higher, it would capture nulls.
     */
    public final UploadManager uploadManager = new UploadManager(this);
    public final SgtmUploader sgtmUploader = new SgtmUploader(this);
    private volatile boolean enabled = true;

    public MeasurementService(Context context) {
        // Only the application context is kept, not the context passed in.
        this.context = context.getApplicationContext();
    }

    public void start() {
        for (Component part : new Component[]{logger, store, events, sessionController, sessionManager, serviceClient, networkMonitor,
                uploadManager, sgtmUploader}) {
            // Each call runs the part's onInitialize hook again. Calling start twice
            // re-initializes every part, for example reopening the store's preferences.
            part.initialize();
        }
    }

    /** Whether collection is on: on unless the app turned it off. */
    public boolean isEnabled() {
        // volatile, so a change made on one thread is seen by the others.
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public ServiceClient getServiceClient() {
        return serviceClient;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    /** Throws unless the part exists and is initialized. */
    public static void checkInitialized(Component part) {
        // A null part throws "Component not created" before the initialized flag is checked.
        if (part == null) {
            throw new IllegalStateException("Component not created");
        }
        part.checkInitialized();
    }

    public static void requireLog(MeasurementLog log) {
        checkInitialized(log);
    }

    public static void requireStore(MeasurementStore store) {
        checkInitialized(store);
    }

    public static void requireEvents(MeasurementEvents events) {
        checkInitialized(events);
    }
}
