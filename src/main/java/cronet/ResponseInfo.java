/*
 * ResponseDetails built from an HTTP status code, adding nothing further.
 */
package cronet;

import requests.ResponseDetails;

public class ResponseInfo extends ResponseDetails {
    public ResponseInfo(int httpStatusCode) {
        super(httpStatusCode);
    }
}
