// Stand-in for Cronet's UrlResponseInfo: Cronet is not on these machines.
package org.chromium.net;

public abstract class UrlResponseInfo {
    public abstract int getHttpStatusCode();
}
