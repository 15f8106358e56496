/*
 * Allocates two arrays of the same length n, which stay empty until callers fill them, and keeps
 * the CoroutineContext they belong to; a negative n throws NegativeArraySizeException.
 */
package unnamed;

/** The thread-context state of n elements: their values and the elements. */
public final class ThreadState {
    public ThreadState(final int n, final CoroutineContext context) {
        this.values = new Object[n];
        this.elements = new Object[n];
        this.context = context;
    }

    public final Object[] values, elements;
    public final CoroutineContext context;
}
