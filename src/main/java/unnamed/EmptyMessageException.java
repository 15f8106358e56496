/*
 * Checked exception whose message constructor rejects an empty detail message; the no-argument
 * form has no message.
 */
package unnamed;

public final class EmptyMessageException extends Exception {
    public EmptyMessageException(String str) {
        super(str);
        CounterBase.requireNonEmpty(str, "Detail message must not be empty");
    }

    public EmptyMessageException() {
    }
}
