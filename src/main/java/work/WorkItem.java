package work;

/** A piece of work: its id and its constraints. */
public class WorkItem {
    public final String id;
    public final WorkConstraints constraints;

    public WorkItem(String id, WorkConstraints constraints) {
        this.id = id;
        this.constraints = constraints;
    }
}
