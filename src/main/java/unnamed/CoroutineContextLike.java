package unnamed;

/** A coroutine's context: elements found by their key. */
public interface CoroutineContextLike {

    /**
     * Finds an element by its key; callers cast the result to the type they expect.
     */
    Object get(Object key);

    CoroutineContextLike plus(Object element);
}
