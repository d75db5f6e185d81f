// Stand-in for Crashlytics' worker checks: Crashlytics is not on these machines.
package com.google.firebase.crashlytics.internal.concurrency;

import android.os.Looper;

public final class CrashlyticsWorkers {
    private CrashlyticsWorkers() {}

    /** Throws when called on the main thread: network calls must run off it. */
    public static void b() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Must not be called on the main thread");
        }
    }
}
