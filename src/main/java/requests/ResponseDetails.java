/*
 * Response info that reports only a fixed HTTP status code, set at construction and returned by
 * getHttpStatusCode.
 */
package requests;

import org.chromium.net.UrlResponseInfo;

public class ResponseDetails extends UrlResponseInfo {
    public final int httpStatusCode;

    public ResponseDetails(int httpStatusCode) {
        this.httpStatusCode = httpStatusCode;
    }

    @Override
    public int getHttpStatusCode() {
        return httpStatusCode;
    }
}
