package unnamed;

/** The bottom sheet's content: one record's title and texts. */
public final class PrescriptionDetail {
    public final BaseRecord record;
    public final PrescriptionActions actions = new PrescriptionActions();
    public final PrescriptionInfo info;

    public PrescriptionDetail(BaseRecord record) {
        this.record = record;
        // The record's name is both the toolbar title and the sheet title, and its label becomes
        // the description.
        this.info = new PrescriptionInfo(record.name);
        actions.items.set(record.name);
        actions.description.set(record.label);
    }
}
