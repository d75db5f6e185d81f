package app.tasks;

/** What an identity request is for. */
public final class IdentityRequest {
    public final String nonce;

    public IdentityRequest(String nonce) {
        this.nonce = nonce;
    }
}
