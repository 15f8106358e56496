package unnamed;

// Library internal named only by ConfigDispatcher.
public interface StatusSetter {
    /**
     * Implementations receive the record whose status they set.
     */
    void setStatus(StatusRecord record);
}
