package app.tasks;

/** A sign-in request: the account it names, if any, and its mode. */
public final class AuthRequest {
    public final GamesAccount account;
    public final int requestMode;

    public AuthRequest(GamesAccount account, int requestMode) {
        this.account = account;
        this.requestMode = requestMode;
    }
}
