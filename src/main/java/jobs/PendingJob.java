/*
 * One piece of work, run with no arguments or result.
 */
package jobs;

public interface PendingJob {
    void run();
}
