package measurement;

/** A consent state with its one-character code. */
public enum ConsentStatus {
    UNINITIALIZED('-'), POLICY('p'), DENIED('0'), GRANTED('1');

    public final char code;

    ConsentStatus(char code) {
        this.code = code;
    }
}
