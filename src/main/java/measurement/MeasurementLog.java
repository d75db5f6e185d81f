/*
 * Component that holds one LevelWriter for each level and tag pair. Callers pick a writer field,
 * such as verbose or serviceError, and call its log methods.
 */
package measurement;

import android.util.Log;

import logs.LevelWriter;

/** The measurement log: one writer per level, to android.util.Log. */
public class MeasurementLog extends Component {
    /**
     * The three tags separate general messages from service-side and internal ones.
     */
    public static final String TAG = "FA", SERVICE_TAG = "FA-SVC", INTERNAL_TAG = "FA-INT";
    /**
     * Each writer is created with the component, so it can be used even before initialize runs.
     */
    public final LevelWriter info = new LevelWriter(Log.INFO, TAG);
    public final LevelWriter debug = new LevelWriter(Log.DEBUG, TAG);
    public final LevelWriter verbose = new LevelWriter(Log.VERBOSE, TAG);
    public final LevelWriter warning = new LevelWriter(Log.WARN, TAG);
    public final LevelWriter error = new LevelWriter(Log.ERROR, TAG);
    public final LevelWriter serviceWarning = new LevelWriter(Log.WARN, SERVICE_TAG);
    public final LevelWriter serviceError = new LevelWriter(Log.ERROR, SERVICE_TAG);
    public final LevelWriter internalWarning = new LevelWriter(Log.WARN, INTERNAL_TAG);
    public final LevelWriter internalError = new LevelWriter(Log.ERROR, INTERNAL_TAG);

    public MeasurementLog(MeasurementService owner) {
        super(owner);
    }
}
