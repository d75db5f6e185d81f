package nearby;

import android.os.ParcelFileDescriptor;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;
import java.util.List;

/** Closes every key file descriptor when the service answers, then completes the task. */
public final class FileClosingCallback extends StatusCallback {
    private final List<ParcelFileDescriptor> descriptors;

    public FileClosingCallback(List<ParcelFileDescriptor> descriptors, TaskCompletionSource source) {
        super(source);
        this.descriptors = descriptors;
    }

    @Override
    protected void onStatus(Status status) {
        closeAll(descriptors);
        super.onStatus(status);
    }

    /** Closes each descriptor, going on past one that fails to close. */
    public static void closeAll(List<ParcelFileDescriptor> descriptors) {
        for (ParcelFileDescriptor descriptor : descriptors) {
            try {
                descriptor.close();
            } catch (IOException ignored) {
            }
        }
    }
}
