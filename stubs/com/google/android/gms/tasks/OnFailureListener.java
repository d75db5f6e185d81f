// Stand-in for the gms host's OnFailureListener: the host is not on these machines.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception exception);
}
