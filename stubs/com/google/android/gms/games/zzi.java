// Stand-in for the gms host's games sign-in options: the host is not on these machines.
package com.google.android.gms.games;

public final class zzi {
    public final int version;
    public final String gameRunToken;
    public final Object authOptions;

    zzi(int version, String gameRunToken, Object authOptions) {
        this.version = version;
        this.gameRunToken = gameRunToken;
        this.authOptions = authOptions;
    }

    public static zzh zza() {
        return new zzh();
    }
}
