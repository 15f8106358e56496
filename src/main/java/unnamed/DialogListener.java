package unnamed;

/** Takes the value observed for a dialog's owner. */
public interface DialogListener {
    /**
     * The value can be of any type; an implementation casts it itself.
     */
    void accept(Object value);
}
