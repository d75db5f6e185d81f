package requests;

import java.util.concurrent.atomic.AtomicInteger;

/** A request's stage and, once they have come, its response details. */
public class RequestState {
    public final AtomicInteger stage = new AtomicInteger();
    public ResponseDetails responseDetails;
}
