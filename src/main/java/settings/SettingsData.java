/*
 * Immutable snapshot of parsed settings: an expiry time in milliseconds, a cache duration in
 * seconds, a cap on custom exception events, and two collection switches.
 */
package settings;

/** Settings and when they expire. */
public final class SettingsData {
    /**
     * This value is in milliseconds while cacheDurationSeconds is in seconds, so compare them only
     * after converting units.
     */
    public final long expiresAtMillis;
    public final int cacheDurationSeconds;
    public final int maxCustomExceptionEvents;
    public final boolean collectReports;
    public final boolean collectAnrs;

    public SettingsData(long expiresAtMillis, int cacheDurationSeconds, int maxCustomExceptionEvents, boolean collectReports, boolean collectAnrs) {
        this.expiresAtMillis = expiresAtMillis;
        this.cacheDurationSeconds = cacheDurationSeconds;
        this.maxCustomExceptionEvents = maxCustomExceptionEvents;
        this.collectReports = collectReports;
        this.collectAnrs = collectAnrs;
    }
}
