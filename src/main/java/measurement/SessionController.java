package measurement;

/** Starts, updates and checks sessions (through TaskDispatcher kind 19). */
public final class SessionController extends Component {
    SessionController(MeasurementService owner) {
        super(owner);
    }
}
