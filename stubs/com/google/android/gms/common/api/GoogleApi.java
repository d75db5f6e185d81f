// Stand-in for the gms host's GoogleApi: the host is not on these machines. It keeps what a client
// of one of the host's APIs is made of.
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApi {
    public final Context context;
    public final Api api;
    public final Object options;

    public GoogleApi(Context context, Api api, Object options, Settings settings) {
        this.context = context;
        this.api = api;
        this.options = options;
    }

    public static final class Settings {
        public static final Settings DEFAULT_SETTINGS = new Settings();
    }
}
