package measurement;

import android.content.Context;

/** The measurement core that the app creates with its Context and starts. */
public class MeasurementCore extends MeasurementService {
    public MeasurementCore(Context context) {
        super(context);
    }
}
