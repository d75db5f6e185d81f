// Stand-in for the gms host's cancel-token stub: the host is not on these machines.
package com.google.android.gms.common.internal;

public final class p_2 {
    public static int a;

    private p_2() {}
}
