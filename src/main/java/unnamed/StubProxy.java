package unnamed;

import android.view.ViewStub;

/** A view stub of a binding and the binding it belongs to. */
public final class StubProxy {
    public StubProxy(final ViewStub stub) { this.stub = stub; }

    public final ViewStub stub;
    /**
     * Not set by the constructor, so it stays null until assigned.
     */
    public BindingUtils containingBinding;
}
