/*
 * Holds the sign-in service's status and game-run token as final fields.
 */
package app.tasks;

import com.google.android.gms.common.api.Status;

/** What the sign-in service answered. */
public final class AuthResult {
    public final Status status;
    public final String gameRunToken;

    public AuthResult(Status status, String gameRunToken) {
        this.status = status;
        this.gameRunToken = gameRunToken;
    }

    /**
     * Only the status goes into the text; the token never appears.
     */
    @Override
    public String toString() {
        return "AuthResult{" + status + "}";
    }
}
