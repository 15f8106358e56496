package unnamed;

/** A system binding that holds an app: label is the framework string id, detail the settings action that manages it. */
public final class BindingLabel {

    /**
     * label is an int string id; it is not resolved here.
     */
    public BindingLabel(final int label, final String detail) {
        this.label = label;
        this.detail = detail;
    }

    public final int label;
    public final String detail;
}
