package unnamed;

/** Writes log lines sent by the remote side into the measurement log (through CallbackAdapter). */
public final class RemoteLogComponent extends ComponentBase {
    /**
     * Only hands the service to ComponentBase; this class adds no state.
     */
    public RemoteLogComponent(final MeasurementService service) { super(service); }
}
