/*
 * Receives an event as its origin, name and parameter bundle.
 */
package measurement;

import android.os.Bundle;

public interface MeasurementEventListener {
    void onEvent(String origin, String name, Bundle params);
}
