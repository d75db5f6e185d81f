// Stand-in for the gms host's games sign-in options builder: the host is not on these machines.
package com.google.android.gms.games;

public final class zzh {
    private int version;
    private String gameRunToken;
    private Object authOptions;

    public zzh zza(int version) {
        this.version = version;
        return this;
    }

    public zzh zzb(String gameRunToken) {
        this.gameRunToken = gameRunToken;
        return this;
    }

    public zzh zzc(Object authOptions) {
        this.authOptions = authOptions;
        return this;
    }

    public zzi zzd() {
        return new zzi(version, gameRunToken, authOptions);
    }
}
