package unnamed;

/** The coroutine singletons. */
public enum Pc {
    /**
     * The only constant, so checks for it can compare by identity.
     */
    COROUTINE_SUSPENDED
}
