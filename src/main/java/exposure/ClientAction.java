package exposure;

/** The caller's action against the client. */
public interface ClientAction {
    void apply(ExposureApiClient client);
}
