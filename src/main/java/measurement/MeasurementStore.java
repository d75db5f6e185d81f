/*
 * Holds three kinds of state. Session values live in the private "measurement" SharedPreferences,
 * which onInitialize opens, so reading or writing them before the store is initialized fails.
 * Upload batches sit in one FIFO deque per app id, ordered by when each app first got a batch, and
 * are guarded by the store's monitor. Upload statuses sit in a concurrent map keyed by row id.
 */
package measurement;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Session values in the app's SharedPreferences; upload batches per app id and upload statuses per row. */
public final class MeasurementStore extends Component {
    /**
     * 30 × 60 × 1000 = 1,800,000 ms.
     */
    public static final long SESSION_TIMEOUT_MILLIS = 30 * 60 * 1000L;
    public final LongValue lastActiveTime = new LongValue("last_active_time");
    public final LongValue sessionId = new LongValue("session_id");
    public final BooleanValue sessionTimedOut = new BooleanValue("session_timed_out");
    public final StringValue featureRollouts = new StringValue("feature_rollouts");
    /**
     * LinkedHashMap keeps app ids in first-insertion order, which firstAppWithBatches follows.
     * Deques emptied by deleteBatch stay in the map.
     */
    private final Map<String, ArrayDeque<UploadBatch>> batches = new LinkedHashMap<>();
    private final Map<Long, UploadStatusUpdate> uploadStatuses = new ConcurrentHashMap<>();
    private SharedPreferences preferences;
    /**
     * A single counter serves all apps and advances only under the monitor, so ids are unique. The
     * first batch gets 1, and the next gets 2 whatever its app.
     */
    private long nextBatchId = 1;

    MeasurementStore(MeasurementService owner) {
        super(owner);
    }

    @Override
    protected void onInitialize() {
        preferences = owner.context.getSharedPreferences("measurement", Context.MODE_PRIVATE);
    }

    /** True once time is more than the session timeout past the last active time. */
    public boolean isSessionExpired(long time) {
        // The comparison is strict. With a last active time of 1,000,000, a time of 2,800,000
        // gives exactly 1,800,000 and is not expired, while 2,800,001 is. An unset last active
        // time reads as 0.
        return time - lastActiveTime.get() > SESSION_TIMEOUT_MILLIS;
    }

    public synchronized UploadBatch addBatch(String appId, byte[] data) {
        UploadBatch batch = new UploadBatch(nextBatchId++, appId, data);
        // The app's deque is created on its first batch, and the new batch goes to its tail.
        batches.computeIfAbsent(appId, key -> new ArrayDeque<>()).add(batch);
        return batch;
    }

    public synchronized UploadBatch nextBatch(String appId) {
        ArrayDeque<UploadBatch> queue = batches.get(appId);
        // peek leaves the batch queued. It stays until deleteBatch removes it or markForRetry
        // moves it.
        return queue == null ? null : queue.peek();
    }

    public synchronized boolean hasMoreBatches(String appId) {
        return nextBatch(appId) != null;
    }

    /** The first app id that has a batch waiting, or null. */
    public synchronized String firstAppWithBatches() {
        for (Map.Entry<String, ArrayDeque<UploadBatch>> entry : batches.entrySet()) {
            // Empty deques left by deletions are skipped.
            if (!entry.getValue().isEmpty()) {
                return entry.getKey();
            }
        }
        return null;
    }

    public synchronized void deleteBatch(long id) {
        for (ArrayDeque<UploadBatch> queue : batches.values()) {
            // Every app's deque is searched. An unknown id changes nothing.
            queue.removeIf(batch -> batch.id == id);
        }
    }

    /** Counts a retry and moves the batch behind the others of its app. */
    public synchronized void markForRetry(long id) {
        for (ArrayDeque<UploadBatch> queue : batches.values()) {
            for (Iterator<UploadBatch> iterator = queue.iterator(); iterator.hasNext(); ) {
                UploadBatch batch = iterator.next();
                if (batch.id == id) {
                    // For example, queue [1, 2, 3] with a retry of 1 becomes [2, 3, 1], and batch
                    // 1's retryCount goes from 0 to 1. The return stops the search at the first
                    // match.
                    iterator.remove();
                    batch.retryCount++;
                    queue.add(batch);
                    return;
                }
            }
        }
    }

    public void setUploadStatus(UploadStatusUpdate update) {
        // A later update for the same row replaces the earlier one.
        uploadStatuses.put(update.rowId, update);
    }

    public UploadStatusUpdate getUploadStatus(long rowId) {
        return uploadStatuses.get(rowId);
    }

    public final class LongValue {
        private final String key;

        LongValue(String key) {
            this.key = key;
        }

        public long get() {
            // Reads 0 when the key was never set or has been cleared.
            return preferences.getLong(key, 0L);
        }

        public void set(long value) {
            // apply updates the in-memory value at once and writes to disk asynchronously.
            preferences.edit().putLong(key, value).apply();
        }

        public void clear() {
            preferences.edit().remove(key).apply();
        }
    }

    public final class BooleanValue {
        private final String key;

        BooleanValue(String key) {
            this.key = key;
        }

        public boolean get() {
            // Reads false when unset.
            return preferences.getBoolean(key, false);
        }

        public void set(boolean value) {
            preferences.edit().putBoolean(key, value).apply();
        }
    }

    public final class StringValue {
        private final String key;

        StringValue(String key) {
            this.key = key;
        }

        public String get() {
            // Reads null when unset.
            return preferences.getString(key, null);
        }

        public void set(String value) {
            preferences.edit().putString(key, value).apply();
        }
    }
}
