package unnamed;

/** A coroutine scope over its context. */
public final class ScopeWrapper {

    /**
     * The context is stored as given and never replaced.
     */
    public ScopeWrapper(final CoroutineContextLike context) { this.context = context; }

    public final CoroutineContextLike context;
}
