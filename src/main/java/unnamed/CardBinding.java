package unnamed;

import android.view.View;

/** Binding of layout card, which binds no variables. */
public final class CardBinding extends BindingUtils {
    public CardBinding(final View root) {
        super(root, 0);
        // Clears the plain layout tag; the binding goes in the keyed tag.
        root.setTag(null);
        setRootTag(root);
    }

    @Override public void executeBindings() {}
    @Override public boolean hasPendingBindings() { return false; }
    /**
     * Nothing is bound, so this only queues an empty rebind.
     */
    @Override public void invalidateAll() { requestRebind(); }
    @Override public boolean onFieldChange(final Object object, final int localFieldId, final int fieldId) { return false; }
    @Override public boolean setVariable(final int variableId, final Object variable) { return false; }
}
