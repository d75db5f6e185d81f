package app.network.request;

/** How a PSS key's output is prefixed. */
public enum PssVariant {
    TINK, CRUNCHY, LEGACY, NO_PREFIX
}
