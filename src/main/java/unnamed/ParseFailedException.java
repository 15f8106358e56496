package unnamed;

/**
 * Unchecked, so it can leave methods that declare no exceptions.
 */
public final class ParseFailedException extends RuntimeException {
    public ParseFailedException(Throwable cause) {
        super(cause);
    }
}
