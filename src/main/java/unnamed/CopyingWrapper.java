package unnamed;

/** A lazy value that takes its value from a delegate set after it is made. */
public final class CopyingWrapper extends LazyValue {

    public CopyingWrapper() { this(new CopyingWrapper[1]); }

    private CopyingWrapper(final CopyingWrapper[] self) {
        // The array lets the lambda reach this object before super returns. delegate must be set
        // before the first get.
        super(() -> self[0].delegate.get());
        self[0] = this;
    }

    public LazyValue delegate;
}
