package unnamed;

/** Starts and updates measurement sessions (through CallbackAdapter). */
public final class SessionManager extends ComponentBase {
    /**
     * All state lives in ComponentBase and is tied to the given service.
     */
    public SessionManager(final MeasurementService service) { super(service); }
}
