package workconstraints;

import java.util.function.Function;

import constraints.ConstraintCheck;

public final class ControllerFormatter {
    /** Names a constraint check in the log. */
    public static final Function<Object, String> SIMPLE_NAME = check -> ((ConstraintCheck) check).simpleName();

    private ControllerFormatter() {}
}
