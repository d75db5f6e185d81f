/*
 * Maps a settings JSON object to SettingsData, reading the clock from the given time source.
 */
package settings;

import org.json.JSONException;
import org.json.JSONObject;

import time.CurrentTimeSource;

public interface SettingsJsonParser {
    SettingsData buildFromJson(CurrentTimeSource timeSource, JSONObject json) throws JSONException;
}
