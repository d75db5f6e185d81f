// Stand-in for the gms host's TelemetryData: the host is not on these machines.
package com.google.android.gms.common.internal;

import android.os.Parcel;

import java.util.List;

public final class TelemetryData {
    public final int telemetryConfigVersion;
    public final List<MethodInvocation> methodInvocations;

    public TelemetryData(int telemetryConfigVersion, List<MethodInvocation> methodInvocations) {
        this.telemetryConfigVersion = telemetryConfigVersion;
        this.methodInvocations = methodInvocations;
    }

    /** The version, the count, then each invocation's fields in constructor order. */
    public void writeTo(Parcel parcel) {
        parcel.writeInt(telemetryConfigVersion);
        parcel.writeInt(methodInvocations.size());
        for (MethodInvocation invocation : methodInvocations) {
            invocation.writeTo(parcel);
        }
    }
}
