/*
 * A GoogleApi client for games whose constructor hands all its arguments to GoogleApi unchanged.
 */
package app.tasks;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;

/** The games client of a signed-in player. */
public final class GamesClient extends GoogleApi {
    /**
     * One shared Api, built with the name "Games.API".
     */
    public static final Api API = new Api("Games.API");

    public GamesClient(Context context, Api api, Object options, Settings settings) {
        super(context, api, options, settings);
    }
}
