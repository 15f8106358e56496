package unnamed;

/** The cause a failed future holds. */
public final class FailureException extends Exception {
    public final int kind;

    public FailureException(final int kind, final String message) {
        super(message);
        this.kind = kind;
    }
}
