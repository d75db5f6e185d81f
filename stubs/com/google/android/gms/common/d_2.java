// Stand-in for the gms host's receiver helper: the host is not on these machines.
package com.google.android.gms.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

public final class d_2 {
    private d_2() {}

    /** Registers the receiver with the flags; from API 33 a receiver without an export flag is exported. */
    public static Intent e(Context context, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && (flags & (Context.RECEIVER_EXPORTED | Context.RECEIVER_NOT_EXPORTED)) == 0) {
            flags |= Context.RECEIVER_EXPORTED;
        }
        return context.registerReceiver(receiver, filter, flags);
    }
}
