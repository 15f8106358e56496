package unnamed;

import androidx.databinding.BaseObservable;

/** The selected row; the list model shows its detail. */
public final class ObservableSelection extends BaseObservable {
    public final PrescriptionViewModel model;
    public Object selected;

    public ObservableSelection(PrescriptionViewModel model) {
        this.model = model;
    }

    public final void select(Object entry) {
        selected = entry;
        // A null entry clears the detail; any other entry must be a CollectionEntry.
        model.detail.set(entry == null ? null : new PrescriptionDetail(((CollectionEntry) entry).collection.record));
        // Notifies only after the detail is set, so observers see both changes.
        notifyChange();
    }
}
