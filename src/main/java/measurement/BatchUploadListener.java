/*
 * Receives the outcome of one upload: URL, HTTP status, failure, response body and headers.
 */
package measurement;

import java.io.IOException;
import java.util.Map;

public interface BatchUploadListener {
    void onBatchUploaded(String url, int status, IOException exception, byte[] body, Map headers);
}
