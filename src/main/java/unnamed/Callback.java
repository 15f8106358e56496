package unnamed;

/** An interface for callback. */
public interface Callback {

    /**
     * Consume the given value.
     */
    void accept(Object value);
}
