package unnamed;

/** A resolved hidden member: whether it exists, and a call to it. */
public interface StateCheck {

    /**
     * Reports whether the hidden member resolved on this platform.
     */
    boolean isAvailable();

    Object invoke(Object receiver, Object[] args);
}
