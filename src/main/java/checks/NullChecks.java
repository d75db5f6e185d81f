/*
 * Throws NullPointerException for a null value, with a message naming the expression or parameter;
 * non-null values pass.
 */
package checks;

/** Null checks that name what was null. */
public final class NullChecks {
    private NullChecks() {}

    public static void checkExpression(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    /**
     * For example, the name "url" gives "Parameter specified as non-null is null: parameter url".
     */
    public static void checkParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: parameter " + name);
        }
    }
}
