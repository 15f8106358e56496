package unnamed;

/** Something that hands out a value (SwitchProvider, TaskRunner, ConfigDispatcher). */
public interface ValueHolder3 {
    /**
     * The interface sets no rule on the value; it may be null.
     */
    Object get();
}
