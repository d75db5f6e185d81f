package measurement;

/** The measurement settings, each with its default until set. */
public final class MeasurementFlags {
    /** Comma-separated response codes after which an upload backs off. */
    public static final Flag<String> backoffResponseCodes = new Flag<>("429,503");
    /** Where batches are uploaded; no default, the app sets it. */
    public static final Flag<String> uploadUrl = new Flag<>(null);
    public static final Flag<Long> uploadDelayMillis = new Flag<>(15 * 60 * 1000L);

    private MeasurementFlags() {}

    public static final class Flag<T> {
        private final T defaultValue;
        private volatile T value;

        Flag(T defaultValue) {
            this.defaultValue = defaultValue;
        }

        public T get(Object unused) {
            T current = value;
            return current != null ? current : defaultValue;
        }

        public void set(T value) {
            this.value = value;
        }
    }
}
