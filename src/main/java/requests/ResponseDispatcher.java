package requests;

/** Hands a request's events to its callback. */
public class ResponseDispatcher<R extends RequestState> {
    public final R request;
    public final RequestCallback callback;

    public ResponseDispatcher(R request, RequestCallback callback) {
        this.request = request;
        this.callback = callback;
    }
}
