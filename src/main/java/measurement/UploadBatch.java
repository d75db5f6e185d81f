package measurement;

/** A batch of measurement data waiting for upload. */
public final class UploadBatch {
    public final long id;
    public final String appId;
    public final byte[] data;
    public int retryCount;

    public UploadBatch(long id, String appId, byte[] data) {
        this.id = id;
        this.appId = appId;
        this.data = data;
    }
}
