package app.tasks;

import android.app.PendingIntent;
import android.content.Context;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicReference;

/** Keeps the games sign-in: the client, the state and the calls waiting for it. */
public final class GamesApiManager {
    public static final int SIGN_IN_REQUIRED = 4;
    public final Context application;
    public final AtomicReference<GamesClient> client = new AtomicReference<>();
    public final AtomicReference<AuthState> state = new AtomicReference<>(AuthState.UNAUTHENTICATED);
    public final Queue<PendingRequest> pendingRequests = new ConcurrentLinkedQueue<>();

    public GamesApiManager(Context context) {
        this.application = context.getApplicationContext();
    }

    /** Back to unauthenticated; the caller's task fails with SIGN_IN_REQUIRED, with the resolution when given. */
    public void failAuthentication(TaskCompletionSource source, int requestMode, PendingIntent resolution, boolean withResolution, boolean hasAccount) {
        state.set(AuthState.UNAUTHENTICATED);
        GamesLog.info("GamesApiManager", "Authentication failed, mode " + requestMode + ", account given: " + hasAccount);
        source.trySetException(new ApiException(new Status(SIGN_IN_REQUIRED, "Sign-in failed", withResolution ? resolution : null)));
    }
}
