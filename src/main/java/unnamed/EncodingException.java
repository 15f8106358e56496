/*
 * Unchecked exception for encoding failures, such as ObjectEncoderImpl rejecting a map key that is
 * not a String.
 */
package unnamed;

public final class EncodingException extends RuntimeException {
    public EncodingException(String message) {
        super(message);
    }

    public EncodingException(String message, Throwable cause) {
        super(message, cause);
    }
}
