/*
 * Writes to the Android log under tags built as "Games:" plus a caller's name; recorded exceptions
 * go out as warnings under the bare "Games" tag.
 */
package app.tasks;

import android.util.Log;

/** The games log, under the tag "Games" and a name. */
public final class GamesLog {
    public static final Tag baseTag = new Tag("Games");

    private GamesLog() {}

    /**
     * For example, tagFor("GamesApiManager") gives "Games:GamesApiManager".
     */
    public static String tagFor(String name) {
        return baseTag.value + ":" + name;
    }

    public static void recordException(Exception exception) {
        Log.w((String) baseTag.value, "Recorded exception", exception);
    }

    public static void info(String name, String message) {
        Log.i(tagFor(name), message);
    }

    public static void warn(String name, String message) {
        Log.w(tagFor(name), message);
    }

    public static final class Tag {
        public final Object value;

        Tag(Object value) {
            this.value = value;
        }
    }
}
