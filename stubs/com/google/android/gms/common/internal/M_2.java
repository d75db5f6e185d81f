// Stand-in for the gms host's argument checks: the host is not on these machines.
package com.google.android.gms.common.internal;

public final class M_2 {
    private M_2() {}

    public static void a(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void c(boolean condition, String format, Object... args) {
        if (!condition) {
            throw new IllegalArgumentException(String.format(format, args));
        }
    }
}
