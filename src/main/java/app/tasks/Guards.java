/*
 * Throws NullPointerException "value must not be null" on null input.
 */
package app.tasks;

import checks.NullChecks;

public final class Guards {
    private Guards() {}

    public static void checkNotNull(Object value) {
        NullChecks.checkExpression(value, "value");
    }
}
