package constraints;

import trackers.StateTracker;
import work.WorkItem;

/** One constraint: whether a work item asks for it, and whether the tracked state fails it. */
public abstract class ConstraintCheck {
    public final StateTracker tracker;

    protected ConstraintCheck(StateTracker tracker) {
        this.tracker = tracker;
    }

    public abstract boolean appliesTo(WorkItem item);

    public abstract boolean isConstrained(Object state);

    public abstract String simpleName();
}
