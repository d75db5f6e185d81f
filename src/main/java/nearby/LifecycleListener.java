package nearby;

import android.os.Parcel;

import com.google.android.gms.common.api.internal.ListenerHolder;

import java.util.function.Consumer;

import remote.CallbackBinder;

/** Connection events that the service sends (an endpoint id) reach the caller's listener through its holder. */
public final class LifecycleListener extends CallbackBinder {
    public final ListenerHolder holder;

    public LifecycleListener(ListenerHolder holder) {
        this.holder = holder;
    }

    @Override
    protected void onCall(int code, Parcel data, Parcel reply) {
        String endpointId = data.readString();
        holder.notifyListener(listener -> ((Consumer) listener).accept(endpointId));
    }
}
