package measurement;

import androidx.core.app.u_2;

/** Hands log calls to the measurement core's log. */
public final class MeasurementLogBridge extends u_2 {
    public MeasurementLogBridge(MeasurementCore core) {
        super(core);
    }
}
