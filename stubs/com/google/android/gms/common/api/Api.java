// Stand-in for the gms host's Api: the host is not on these machines. It only names an API.
package com.google.android.gms.common.api;

public final class Api {
    public final String name;

    public Api(String name) {
        this.name = name;
    }
}
