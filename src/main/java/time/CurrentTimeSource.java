/*
 * A wall-clock source in milliseconds; subclasses can override it to supply another clock.
 */
package time;

public class CurrentTimeSource {
    public long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }
}
