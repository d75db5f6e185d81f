package measurement;

public final class SessionManager extends Component {
    SessionManager(MeasurementService owner) {
        super(owner);
    }

    /** Ends the current session: its id is cleared. */
    public void resetSession() {
        owner.store.sessionId.clear();
    }
}
