// Stand-in for the gms host's ListenerHolder: the host is not on these machines. It hands
// notifications to a listener on the listener's executor.
package com.google.android.gms.common.api.internal;

import java.util.concurrent.Executor;

/**
 * Pairs a listener with its executor and a key of type plus identity; unlike the library's holder,
 * this stub has no clear(), so notifyListener always delivers.
 */
public final class ListenerHolder<L> {
    private final Executor executor;
    private final ListenerKey<L> key;
    private final L listener;

    ListenerHolder(L listener, Executor executor, String type) {
        this.listener = listener;
        this.executor = executor;
        this.key = new ListenerKey<>(listener, type);
    }

    public ListenerKey<L> getListenerKey() {
        return key;
    }

    public void notifyListener(Notifier<? super L> notifier) {
        executor.execute(() -> notifier.notifyListener(listener));
    }

    public interface Notifier<L> {
        void notifyListener(L listener);
    }

    public static final class ListenerKey<L> {
        private final L listener;
        private final String type;

        ListenerKey(L listener, String type) {
            this.listener = listener;
            this.type = type;
        }

        public String toIdString() {
            return type + "@" + System.identityHashCode(listener);
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof ListenerKey && ((ListenerKey) other).listener == listener && ((ListenerKey) other).type.equals(type);
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(listener) * 31 + type.hashCode();
        }
    }
}
