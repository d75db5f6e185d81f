/*
 * A ResponseDispatcher typed to JavaRequest, passing the request and callback straight to its
 * parent.
 */
package cronet;

import requests.RequestCallback;
import requests.ResponseDispatcher;

public class CallbackDispatcher extends ResponseDispatcher<JavaRequest> {
    public CallbackDispatcher(JavaRequest request, RequestCallback callback) {
        super(request, callback);
    }
}
