package compat;

/** A finished HTTP exchange: its status code and body. */
public final class NetworkResponse {
    public final int code;
    public final String body;
    public final int kind;

    public NetworkResponse(int code, String body, int kind) {
        this.code = code;
        this.body = body;
        this.kind = kind;
    }
}
