// Stand-in for Cronet's X509Util: Cronet is not on these machines. Only its lock is used.
package org.chromium.net;

public final class X509Util {
    public static final Object sLock = new Object();

    private X509Util() {}
}
