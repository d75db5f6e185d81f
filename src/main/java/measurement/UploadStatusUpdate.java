/*
 * Immutable value holding a row id, its upload status as a plain int code, and a timestamp, all
 * fixed at construction.
 */
package measurement;

/** A row's upload status, as stored. */
public final class UploadStatusUpdate {
    public final int statusCode;
    public final long rowId;
    public final long timestamp;

    public UploadStatusUpdate(int statusCode, long rowId, long timestamp) {
        this.statusCode = statusCode;
        this.rowId = rowId;
        this.timestamp = timestamp;
    }
}
