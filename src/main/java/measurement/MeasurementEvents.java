/*
 * Component that appends events and user properties to two lists, each in call order.
 */
package measurement;

import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Records events and user properties, in order, where the caller can read them back. */
public final class MeasurementEvents extends Component {
    /**
     * CopyOnWriteArrayList lets callers iterate while the worker or another thread appends. Every
     * add copies the backing array.
     */
    public final List<Record> events = new CopyOnWriteArrayList<>();
    public final List<Record> userProperties = new CopyOnWriteArrayList<>();

    MeasurementEvents(MeasurementService owner) {
        super(owner);
    }

    public void logEvent(String origin, String name, Bundle params, boolean autoLogging, boolean fromClient, long time) {
        // autoLogging and fromClient do not affect the stored record.
        events.add(new Record(origin, name, params, time));
    }

    public void logEventAt(String origin, String name, Bundle params, long time) {
        // Marks the event as auto-logged and not from the client.
        logEvent(origin, name, params, true, false, time);
    }

    public void setUserProperty(long time, Object value, String origin, String name) {
        // Each call appends a new record. A property set twice appears twice, and the later record
        // carries the newer value.
        userProperties.add(new Record(origin, name, value, time));
    }

    /**
     * The value holds the params Bundle for an event and the property value for a user property.
     */
    public static final class Record {
        public final String origin;
        public final String name;
        public final Object value;
        public final long time;

        Record(String origin, String name, Object value, long time) {
            this.origin = origin;
            this.name = name;
            this.value = value;
            this.time = time;
        }
    }
}
