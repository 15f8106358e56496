/*
 * Base for hover callbacks that wrap another instance. Subclasses may override onStateChanged and
 * onReset to add behaviour, while onFinish is final and always reaches the delegate, which is
 * fixed at construction.
 */
package unnamed;

/** Forwards all callbacks to the given {@link HoverCallbacks}. */
public abstract class DelegatingHoverCallbacks extends HoverCallbacks {

    @Override public void onStateChanged(final int state) {
        delegate.onStateChanged(state);
    }

    @Override public void onReset() {
        delegate.onReset();
    }

    @Override public final void onFinish() {
        delegate.onFinish();
    }

    public DelegatingHoverCallbacks(final HoverCallbacks delegate) {
        this.delegate = delegate;
    }

    public final HoverCallbacks delegate;
}
