package measurement;

public final class ConsentParser {
    private ConsentParser() {}

    /** The status with this code; UNINITIALIZED for an unknown one. */
    public static ConsentStatus fromChar(char code) {
        for (ConsentStatus status : ConsentStatus.values()) {
            if (status.code == code) {
                return status;
            }
        }
        return ConsentStatus.UNINITIALIZED;
    }
}
