package app.tasks;

public final class ParcelUtils {
    /** The header that starts a safe parcel. */
    public static final int MARKER = 0x4F45;

    private ParcelUtils() {}
}
