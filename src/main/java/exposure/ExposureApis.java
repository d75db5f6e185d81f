package exposure;

import com.google.android.gms.common.api.Api;

public final class ExposureApis {
    public static final Api API = new Api("Nearby.EXPOSURE_NOTIFICATION_API");

    private ExposureApis() {}
}
