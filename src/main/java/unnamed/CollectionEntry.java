package unnamed;

import androidx.databinding.ObservableBoolean;

/** One row of the list screen. */
public final class CollectionEntry {
    public final PrescriptionCollection collection;
    public final ObservableBoolean checked = new ObservableBoolean();
    public final ObservableBoolean enabled = new ObservableBoolean(true);

    public CollectionEntry(BaseRecord record) {
        this.collection = new PrescriptionCollection(record);
    }
}
