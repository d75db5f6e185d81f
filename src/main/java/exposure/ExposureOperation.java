package exposure;

/** The caller's operation: it calls the service and answers through the callback. */
public interface ExposureOperation {
    void execute(ExposureApiClient client, OperationCallback callback);
}
