/*
 * Receives an HTTP response code, any failure and the response body.
 */
package measurement;

import java.io.IOException;

public interface ResponseListener {
    void onResponse(int responseCode, IOException exception, byte[] body);
}
