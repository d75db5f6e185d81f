package work;

import java.util.HashMap;
import java.util.Map;

/** A work item's input or output values. */
public final class WorkData {
    public final Map<String, Object> values;

    public WorkData() {
        values = new HashMap<>();
    }

    public WorkData(WorkData other) {
        values = new HashMap<>(other.values);
    }
}
