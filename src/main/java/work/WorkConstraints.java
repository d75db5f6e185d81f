/*
 * Mutable set of device requirements for a work item, with a copy constructor that duplicates the
 * scalar values and the trigger set.
 */
package work;

import android.net.Uri;

import java.util.LinkedHashSet;
import java.util.Set;

/** What a work item needs of the device. requiredNetworkType: 0 none, 1 connected, 2 unmetered, 3 not roaming, 4 metered. */
public final class WorkConstraints {
    public int requiredNetworkType;
    public boolean requiresCharging;
    public boolean requiresDeviceIdle;
    public boolean requiresBatteryNotLow;
    public boolean requiresStorageNotLow;
    /**
     * LinkedHashSet keeps triggers in insertion order and stores a duplicate URI only once.
     */
    public Set<Uri> contentUriTriggers = new LinkedHashSet<>();

    public WorkConstraints() {
    }

    public WorkConstraints(WorkConstraints other) {
        requiredNetworkType = other.requiredNetworkType;
        requiresCharging = other.requiresCharging;
        requiresDeviceIdle = other.requiresDeviceIdle;
        requiresBatteryNotLow = other.requiresBatteryNotLow;
        requiresStorageNotLow = other.requiresStorageNotLow;
        // A new set, so adding triggers to the copy leaves the original's set untouched; the Uri
        // objects themselves are shared.
        contentUriTriggers = new LinkedHashSet<>(other.contentUriTriggers);
    }
}
