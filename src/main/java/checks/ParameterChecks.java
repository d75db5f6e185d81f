/*
 * Passes a null check on to NullChecks.checkParameter with the same name.
 */
package checks;

public final class ParameterChecks {
    private ParameterChecks() {}

    public static void checkNotNull(Object value, String name) {
        NullChecks.checkParameter(value, name);
    }
}
