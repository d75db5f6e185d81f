/*
 * Log subclass that the service creates once and exposes as both logger and log.
 */
package measurement;

public class MeasurementLogger extends MeasurementLog {
    public MeasurementLogger(MeasurementService owner) {
        super(owner);
    }
}
