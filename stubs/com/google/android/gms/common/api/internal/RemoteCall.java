// Stand-in for the gms host's RemoteCall: the host is not on these machines.
package com.google.android.gms.common.api.internal;

public interface RemoteCall {
    void accept(Object client, Object taskSource);
}
