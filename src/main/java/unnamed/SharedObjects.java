package unnamed;

public final class SharedObjects {
    /**
     * Code that synchronizes on this one object runs one block at a time.
     */
    public static final Object lock = new Object();
}
