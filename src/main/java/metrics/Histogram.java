package metrics;

import java.util.HashMap;
import java.util.Map;

/** Counts per sample value, for at most MAX_VALUES distinct values. */
public final class Histogram {
    public static final int MAX_VALUES = 100;
    private final Map<Integer, Integer> counts = new HashMap<>();

    /** False, and nothing counted, for a new value once MAX_VALUES values are held. */
    public synchronized boolean addSample(int sample) {
        if (!counts.containsKey(sample) && counts.size() >= MAX_VALUES) {
            return false;
        }
        counts.merge(sample, 1, Integer::sum);
        return true;
    }

    public synchronized int getCount(int sample) {
        return counts.getOrDefault(sample, 0);
    }
}
