// Stand-in for the gms host's OnCompleteListener: the host is not on these machines.
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
