package unnamed;

// Library internal named only by AppUtils's static fields.
public final class ObservableFactory {
    /**
     * kind is stored as given; nothing here checks it.
     */
    public ObservableFactory(final int kind) { this.kind = kind; }
    public final int kind;
}
