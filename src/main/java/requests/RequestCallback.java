package requests;

import java.nio.ByteBuffer;

import org.chromium.net.UrlResponseInfo;

/** What the caller of a request is told. */
public interface RequestCallback {
    void onResponseStarted(RequestState request, ResponseDetails info);

    void onReadCompleted(RequestState request, UrlResponseInfo info, ByteBuffer buffer);

    void onRedirectReceived(RequestState request, UrlResponseInfo info, String newLocationUrl);
}
