package app.network.request;

/** How a PKCS1 key's output is prefixed. */
public enum Pkcs1Variant {
    TINK, CRUNCHY, LEGACY, NO_PREFIX
}
