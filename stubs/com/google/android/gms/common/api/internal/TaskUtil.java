// Stand-in for the gms host's TaskUtil: the host is not on these machines.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskUtil {
    private TaskUtil() {}

    /** A successful status completes the task with null; any other fails it with an ApiException. */
    public static void setResultOrApiException(Status status, TaskCompletionSource source) {
        setResultOrApiException(status, null, source);
    }

    public static <T> void setResultOrApiException(Status status, T result, TaskCompletionSource<T> source) {
        if (status.isSuccess()) {
            source.setResult(result);
        } else {
            source.setException(new ApiException(status));
        }
    }
}
