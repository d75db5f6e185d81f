/*
 * A single action that dispatches one callback when invoked.
 */
package cronet;

public interface CallbackTask {
    void dispatchCallback();
}
