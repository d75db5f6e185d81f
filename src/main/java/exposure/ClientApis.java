package exposure;

import com.google.android.gms.common.api.Api;

public final class ClientApis {
    public static final Api API = ExposureApis.API;

    private ClientApis() {}
}
