package remote;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;

/** The API whose calls go to the remote service. */
public class RemoteApi extends GoogleApi {
    public static final Api API = new Api("Remote.API");

    public RemoteApi(Context context) {
        super(context, API, null, Settings.DEFAULT_SETTINGS);
    }
}
