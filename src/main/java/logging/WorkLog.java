/*
 * Process-wide debug logger for work constraints, reached through get().
 */
package logging;

import android.util.Log;

/** The work constraints' log. */
public final class WorkLog {
    private static final WorkLog INSTANCE = new WorkLog();

    public static WorkLog get() {
        return INSTANCE;
    }

    public void debug(String tag, String message) {
        // Writes at debug level under the caller's tag.
        Log.d(tag, message);
    }
}
