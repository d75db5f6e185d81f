/*
 * Pairs a row's id with its timestamp, both stored as longs.
 */
package measurement;

public final class SgtmUploadRow {
    public final long rowId;
    public final long timestamp;

    public SgtmUploadRow(long rowId, long timestamp) {
        this.rowId = rowId;
        this.timestamp = timestamp;
    }
}
