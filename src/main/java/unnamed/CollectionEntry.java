package unnamed;

import androidx.databinding.ObservableBoolean;

/** One row of the list screen. */
public final class CollectionEntry {
    public final PrescriptionCollection collection;
    public final ObservableBoolean checked = new ObservableBoolean();
    public final ObservableBoolean enabled;

    /**
     * Wraps the record in a new PrescriptionCollection. The row starts unchecked, with the given
     * enabled state.
     */
    public CollectionEntry(BaseRecord record, boolean enabled) {
        this.collection = new PrescriptionCollection(record);
        this.enabled = new ObservableBoolean(enabled);
    }
}
