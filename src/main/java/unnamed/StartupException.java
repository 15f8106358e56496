package unnamed;

// Library internal named only by SharedHelper's unused case 1.
public final class StartupException extends RuntimeException {

    /**
     * Only wraps a cause. The message is the cause's toString, or null without a cause.
     */
    public StartupException(final Throwable cause) { super(cause); }
}
