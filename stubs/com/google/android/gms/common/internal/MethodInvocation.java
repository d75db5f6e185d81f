// Stand-in for the gms host's MethodInvocation: the host is not on these machines. One logged call.
package com.google.android.gms.common.internal;

import android.os.Parcel;

/**
 * Holds one logged call; writeTo writes bare values in constructor order, without the field ids
 * and length headers of the library's safe-parcel encoding.
 */
public final class MethodInvocation {
    public final int methodKey, resultStatusCode, connectionResultStatusCode, serviceId, latencyMillis;
    public final long startTimeMillis, endTimeMillis;
    public final String callingModuleId, callingEntryPoint;

    public MethodInvocation(int methodKey, int resultStatusCode, int connectionResultStatusCode, long startTimeMillis, long endTimeMillis,
            String callingModuleId, String callingEntryPoint, int serviceId, int latencyMillis) {
        this.methodKey = methodKey;
        this.resultStatusCode = resultStatusCode;
        this.connectionResultStatusCode = connectionResultStatusCode;
        this.startTimeMillis = startTimeMillis;
        this.endTimeMillis = endTimeMillis;
        this.callingModuleId = callingModuleId;
        this.callingEntryPoint = callingEntryPoint;
        this.serviceId = serviceId;
        this.latencyMillis = latencyMillis;
    }

    void writeTo(Parcel parcel) {
        parcel.writeInt(methodKey);
        parcel.writeInt(resultStatusCode);
        parcel.writeInt(connectionResultStatusCode);
        parcel.writeLong(startTimeMillis);
        parcel.writeLong(endTimeMillis);
        parcel.writeString(callingModuleId);
        parcel.writeString(callingEntryPoint);
        parcel.writeInt(serviceId);
        parcel.writeInt(latencyMillis);
    }
}
