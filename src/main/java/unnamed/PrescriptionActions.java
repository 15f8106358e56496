package unnamed;

/** What the prescription_detail layout shows: a title (items) and a description (secondaryItems). */
public final class PrescriptionActions {
    public final ObservableValue items = new ObservableValue();
    public final ObservableValue secondaryItems = new ObservableValue();
}
