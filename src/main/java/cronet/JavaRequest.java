/*
 * Exposes the inherited stage counter under the name state, as the same AtomicInteger object.
 */
package cronet;

import java.util.concurrent.atomic.AtomicInteger;

import requests.RequestState;

public class JavaRequest extends RequestState {
    public final AtomicInteger state = stage;
}
