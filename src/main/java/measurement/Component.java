/*
 * Base class for the service's components. The owner's start() calls initialize, which runs the
 * subclass hook and then sets a volatile flag. checkInitialized and checkReady both demand that
 * flag.
 */
package measurement;

/** A part of the measurement service: created by it, initialized when it starts. */
public abstract class Component {
    public final MeasurementService owner;
    private volatile boolean initialized;

    protected Component(MeasurementService owner) {
        this.owner = owner;
    }

    void initialize() {
        onInitialize();
        // The flag is set only after the hook returns, so an onInitialize that throws leaves the
        // component uninitialized. volatile makes the flag visible to other threads.
        initialized = true;
    }

    protected void onInitialize() {
    }

    public void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public void checkReady() {
        checkInitialized();
    }

    public Worker getWorker() {
        return owner.worker;
    }

    public void checkOnWorkerThread() {
        owner.worker.checkOnWorkerThread();
    }

    public void checkOnWorker() {
        checkOnWorkerThread();
    }
}
