package unnamed;

// Library internal named only by ConfigDispatcher.
public final class StatusRecord {
    /**
     * Plain mutable status, written through StatusSetter.
     */
    public int status;
}
