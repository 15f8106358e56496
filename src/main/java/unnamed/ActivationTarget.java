package unnamed;

public interface ActivationTarget {
    /**
     * Receives the new state each time it is switched on or off.
     */
    void setActive(boolean active);
}
