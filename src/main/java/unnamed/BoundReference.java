package unnamed;

// Library internal (bound callable reference): holds the receiver the reference is bound to.
public abstract class BoundReference {
    public final Object receiver;

    /**
     * Only receiver is kept; the other arguments are accepted and dropped.
     */
    public BoundReference(final int arity, final Object receiver, final Class owner, final String name, final String signature, final int flags) {
        this.receiver = receiver;
    }
}
