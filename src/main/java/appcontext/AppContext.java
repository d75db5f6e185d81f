package appcontext;

import android.content.Context;

/** The application context that the app hands in at its start. */
public final class AppContext {
    public static Context applicationContext;

    private AppContext() {}
}
