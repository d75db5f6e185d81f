// Stand-in for the gms host's telemetry logging options: the host is not on these machines.
package com.google.android.gms.common.internal;

public final class x_2 {
    public final String apiName;

    public x_2(String apiName) {
        this.apiName = apiName;
    }
}
