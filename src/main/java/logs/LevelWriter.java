/*
 * Formats a message with up to three arguments and prints it under a fixed priority and tag. The
 * log* variants all end in log, which calls Log.println.
 */
package logs;

import android.util.Log;

/** Writes a message and its arguments to android.util.Log at one level. */
public class LevelWriter {
    private final int priority;
    private final String tag;

    public LevelWriter(int priority, String tag) {
        this.priority = priority;
        this.tag = tag;
    }

    public void log(String message) {
        Log.println(priority, tag, message);
    }

    public void logOne(Object arg, String message) {
        // Arguments are joined with string concatenation, so a null prints as "null". For example,
        // logTwo("appId, status", "a", 200) prints "appId, status: a, 200".
        log(message + ": " + arg);
    }

    public void logTwo(String message, Object first, Object second) {
        log(message + ": " + first + ", " + second);
    }

    public void logThree(String message, Object first, Object second, Object third) {
        log(message + ": " + first + ", " + second + ", " + third);
    }

    /**
     * This is an alias for logOne. Note that the argument comes before the message here, unlike in
     * the other variants.
     */
    public void logValue(Object arg, String message) {
        logOne(arg, message);
    }

    public void logValues(String message, Object first, Object second) {
        logTwo(message, first, second);
    }

    public void logDetails(String message, Object first, Object second, Object third) {
        logThree(message, first, second, third);
    }
}
