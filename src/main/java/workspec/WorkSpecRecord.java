/*
 * Immutable record of a stored work item, extending WorkItem with its state, worker classes, input
 * and output data, timing, retry and scheduling fields. The constructor takes every field plus a
 * bit mask, and each set bit replaces the matching argument with a fixed default. Callers can
 * therefore pass placeholder values for any field they mark for defaulting.
 */
package workspec;

import work.WorkConstraints;
import work.WorkData;
import work.WorkItem;

/** Everything stored about a piece of work. */
public final class WorkSpecRecord extends WorkItem {
    public final int state;
    public final String workerClassName;
    public final String inputMergerClassName;
    public final WorkData input;
    public final WorkData output;
    public final long initialDelay;
    public final long intervalDuration;
    public final long flexDuration;
    public final int runAttemptCount;
    public final int backoffPolicy;
    public final long backoffDelayDuration;
    public final long lastEnqueueTime;
    public final long minimumRetentionDuration;
    public final long scheduleRequestedAt;
    public final boolean expedited;
    public final int outOfQuotaPolicy;
    public final int periodCount;
    public final long nextScheduleTimeOverride;
    public final int nextScheduleTimeOverrideGeneration;
    public final int stopReason;

    /**
     * Each bit of defaults marks one argument, in order from id (bit 0) to periodCount (bit 18), then
     * nextScheduleTimeOverride (bit 20) to stopReason (bit 22), that takes its default instead of the value given.
     */
    public WorkSpecRecord(String id, int state, String workerClassName, String inputMergerClassName, WorkData input, WorkData output,
            long initialDelay, long intervalDuration, long flexDuration, WorkConstraints constraints, int runAttemptCount, int backoffPolicy,
            long backoffDelayDuration, long lastEnqueueTime, long minimumRetentionDuration, long scheduleRequestedAt, boolean expedited,
            int outOfQuotaPolicy, int periodCount, long nextScheduleTimeOverride, int nextScheduleTimeOverrideGeneration, int stopReason,
            int defaults) {
        // Bit 9 selects a fresh empty WorkConstraints; the id is always taken as given, because
        // bit 0 is not tested.
        super(id, (defaults & 1 << 9) != 0 ? new WorkConstraints() : constraints);
        this.state = (defaults & 1 << 1) != 0 ? 0 : state;
        // Bit 2 is not tested either, so workerClassName is taken as given whatever the mask
        // holds.
        this.workerClassName = workerClassName;
        // For example, defaults = 1 << 3 | 1 << 12, which is 4104, yields "OverwritingInputMerger"
        // here and a backoffDelayDuration of 30000, with every other field as passed.
        this.inputMergerClassName = (defaults & 1 << 3) != 0 ? "OverwritingInputMerger" : inputMergerClassName;
        this.input = (defaults & 1 << 4) != 0 ? new WorkData() : input;
        this.output = (defaults & 1 << 5) != 0 ? new WorkData() : output;
        this.initialDelay = (defaults & 1 << 6) != 0 ? 0L : initialDelay;
        this.intervalDuration = (defaults & 1 << 7) != 0 ? 0L : intervalDuration;
        this.flexDuration = (defaults & 1 << 8) != 0 ? 0L : flexDuration;
        this.runAttemptCount = (defaults & 1 << 10) != 0 ? 0 : runAttemptCount;
        this.backoffPolicy = (defaults & 1 << 11) != 0 ? 0 : backoffPolicy;
        this.backoffDelayDuration = (defaults & 1 << 12) != 0 ? 30000L : backoffDelayDuration;
        // lastEnqueueTime and scheduleRequestedAt both default to -1, while the duration fields
        // default to 0.
        this.lastEnqueueTime = (defaults & 1 << 13) != 0 ? -1L : lastEnqueueTime;
        this.minimumRetentionDuration = (defaults & 1 << 14) != 0 ? 0L : minimumRetentionDuration;
        this.scheduleRequestedAt = (defaults & 1 << 15) != 0 ? -1L : scheduleRequestedAt;
        // Reversed form: a set bit 16 forces false; otherwise the argument stands.
        this.expedited = (defaults & 1 << 16) == 0 && expedited;
        this.outOfQuotaPolicy = (defaults & 1 << 17) != 0 ? 0 : outOfQuotaPolicy;
        this.periodCount = (defaults & 1 << 18) != 0 ? 0 : periodCount;
        // The mask skips bit 19, so bits 20 to 22 map to the last three arguments, leaving
        // nextScheduleTimeOverrideGeneration unaffected by bit 20.
        this.nextScheduleTimeOverride = (defaults & 1 << 20) != 0 ? Long.MAX_VALUE : nextScheduleTimeOverride;
        this.nextScheduleTimeOverrideGeneration = (defaults & 1 << 21) != 0 ? 0 : nextScheduleTimeOverrideGeneration;
        this.stopReason = (defaults & 1 << 22) != 0 ? -256 : stopReason;
    }
}
