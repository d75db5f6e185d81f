/*
 * Subclass of the tasks DirectExecutor, with no public constructor.
 */
package location;

public final class DirectExecutor extends app.tasks.DirectExecutor {
    private DirectExecutor() {}
}
