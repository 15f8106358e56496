package unnamed;

public final class PrescriptionItem {

	public final BaseRecord record;

	public PrescriptionItem(final BaseRecord record) { this.record = record; }
}
