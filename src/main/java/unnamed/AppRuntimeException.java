/*
 * Unchecked, final exception carrying a message and, optionally, an underlying cause.
 */
package unnamed;

public final class AppRuntimeException extends RuntimeException {

    public AppRuntimeException(final String message) {
        super(message);
    }

    public AppRuntimeException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
