package unnamed;

/** An object that forwards to another; delegate() names it. */
public abstract class AbstractExceptionMessageMapping {
    public abstract Object delegate();

    @Override
    public String toString() {
        // delegate() must not return null here.
        return delegate().toString();
    }
}
