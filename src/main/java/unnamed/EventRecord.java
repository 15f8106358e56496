package unnamed;

// Library internal (transport event context) named only by SharedHelper's unused cases.
public final class EventRecord {

    public EventRecord(final String backendName, final byte[] extras, final Priority priority) {}

    public static SharedHelper builder() { return new SharedHelper(0, null, null); }
}
