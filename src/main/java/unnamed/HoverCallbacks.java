package unnamed;

/** Hover state callbacks (DelegatingHoverCallbacks forwards them). */
public abstract class HoverCallbacks {
    /**
     * Called with each new hover state; DelegatingHoverCallbacks passes it on.
     */
    public abstract void onStateChanged(int state);

    public abstract void onReset();

    public abstract void onFinish();
}
