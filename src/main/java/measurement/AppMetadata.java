/*
 * The app's description for the service: its package, its version name, and the full flag.
 */
package measurement;

/** Describes the app to the service. */
public final class AppMetadata {
    public final String packageName;
    public final String appVersion;
    /**
     * The version is null when ServiceClient cannot find package info for the app.
     */
    public final boolean full;

    public AppMetadata(String packageName, String appVersion, boolean full) {
        this.packageName = packageName;
        this.appVersion = appVersion;
        this.full = full;
    }
}
