package location;

import com.google.android.gms.common.api.Api;

public final class LocationApis {
    public static final Api API = new Api("LocationServices.API");

    private LocationApis() {}
}
