package unnamed;

/** A stored record as a row shows it. */
public final class PrescriptionCollection {
    public final BaseRecord record;
    public final long id;
    public final String title;
    public final String summary;

    public PrescriptionCollection(BaseRecord record) {
        this.record = record;
        // Values are copied once at construction.
        this.id = record.id;
        this.title = record.name;
        this.summary = record.label;
    }
}
