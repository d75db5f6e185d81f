// Stand-in for the gms host's ListenerHolders: the host is not on these machines.
package com.google.android.gms.common.api.internal;

import java.util.concurrent.Executor;

public final class ListenerHolders {
    private ListenerHolders() {}

    public static <L> ListenerHolder<L> createListenerHolder(L listener, Executor executor, String type) {
        return new ListenerHolder<>(listener, executor, type);
    }
}
