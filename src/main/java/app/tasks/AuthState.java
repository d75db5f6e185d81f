/*
 * The three sign-in states, from none through in progress to signed in.
 */
package app.tasks;

public enum AuthState {
    UNAUTHENTICATED, AUTHENTICATING, AUTHENTICATED
}
