/*
 * Copies the builder's three enabled flags into final fields at construction, so later changes to
 * the builder do not reach it.
 */
package auth;

public final class AuthOptions {
    public final boolean primaryEnabled;
    public final boolean secondaryEnabled;
    public final boolean tertiaryEnabled;

    public AuthOptions(AuthOptionsBuilder builder) {
        this.primaryEnabled = builder.primaryEnabled;
        this.secondaryEnabled = builder.secondaryEnabled;
        this.tertiaryEnabled = builder.tertiaryEnabled;
    }
}
