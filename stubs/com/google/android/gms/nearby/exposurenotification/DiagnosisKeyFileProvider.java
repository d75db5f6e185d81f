// Stand-in for the gms host's DiagnosisKeyFileProvider: the host is not on these machines. Hands
// out the key files one by one.
package com.google.android.gms.nearby.exposurenotification;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public final class DiagnosisKeyFileProvider {
    private final Iterator<File> files;

    public DiagnosisKeyFileProvider(List<File> files) {
        this.files = files.iterator();
    }

    public boolean hasNext() {
        return files.hasNext();
    }

    public File next() {
        return files.next();
    }
}
