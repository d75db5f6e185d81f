/*
 * Turns settings JSON into SettingsData, whose expiry is the current time plus the cache duration
 * in milliseconds.
 */
package app.tasks;

import org.json.JSONException;
import org.json.JSONObject;

import settings.SettingsData;
import settings.SettingsJsonParser;
import time.CurrentTimeSource;

/** Kind 9 reads a settings_version 3 JSON; kind 8 gives the default settings. */
public final class SettingsParser implements SettingsJsonParser {
    private static final int DEFAULT_CACHE_SECONDS = 3600;
    private final int kind;

    public SettingsParser(int kind) {
        this.kind = kind;
    }

    @Override
    public SettingsData buildFromJson(CurrentTimeSource timeSource, JSONObject json) throws JSONException {
        long now = timeSource.getCurrentTimeMillis();
        // Any kind other than 9, not just 8, ignores the JSON and returns the defaults: one hour
        // of caching, 8 events, reports on and ANRs off.
        if (kind != 9) {
            return new SettingsData(now + DEFAULT_CACHE_SECONDS * 1000L, DEFAULT_CACHE_SECONDS, 8, true, false);
        }
        // Missing keys fall back: cache_duration to 3600, and a missing session or features object
        // to the same values as the default branch.
        int cacheSeconds = json.optInt("cache_duration", DEFAULT_CACHE_SECONDS);
        JSONObject session = json.optJSONObject("session");
        JSONObject features = json.optJSONObject("features");
        // The multiply by 1000L is done in long, so large durations don't overflow int; for
        // example, 7200 seconds at now 0 expires at 7,200,000.
        return new SettingsData(now + cacheSeconds * 1000L, cacheSeconds,
                session == null ? 8 : session.optInt("max_custom_exception_events", 8),
                features == null || features.optBoolean("collect_reports", true), features != null && features.optBoolean("collect_anrs", false));
    }
}
