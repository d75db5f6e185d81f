// Stand-in for the gms host's Feature: the host is not on these machines. A feature that a
// service advertises: its name d and its version c().
package com.google.android.gms.common;

public final class Feature {
    public final String d;
    private final long version;

    public Feature(String name, long version) {
        this.d = name;
        this.version = version;
    }

    public long c() {
        return version;
    }
}
