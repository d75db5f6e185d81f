/*
 * Holds one shared string constant; the private constructor prevents making instances.
 */
package workconstraints;

public final class ConstraintTags {
    public static final String TAG = "WorkConstraints";

    private ConstraintTags() {}
}
