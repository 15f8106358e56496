package unnamed;

/**
 * What the prescription_detail layout shows: a title (items) and a description. The import
 * binding also watches secondaryItems, which nothing sets.
 */
public final class PrescriptionActions {
    /**
     * Holds the title text, not a list.
     */
    public final ObservableValue items = new ObservableValue();
    public final ObservableValue secondaryItems = new ObservableValue();
    public final ObservableValue description = new ObservableValue();
}
