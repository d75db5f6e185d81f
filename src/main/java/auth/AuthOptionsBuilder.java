/*
 * Mutable flags that AuthOptions copies when built; all start false.
 */
package auth;

public final class AuthOptionsBuilder {
    public boolean primaryEnabled;
    public boolean secondaryEnabled;
    public boolean tertiaryEnabled;
}
