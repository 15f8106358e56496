package unnamed;

import android.view.View;

/** Binding of layout app_detail: the sheet shows while it has an app (its content is the detail model's, issue 5). */
public final class AppDetailBinding extends AppListIncludeBinding {
    public AppDetailBinding(final View root) {
        super(root);
        root.setTag(null);
        setRootTag(root);
    }

    @Override public void executeBindings() { root.setVisibility(detail != null ? View.VISIBLE : View.GONE); }
    @Override public boolean hasPendingBindings() { return false; }
    @Override public void invalidateAll() { requestRebind(); }
    @Override public boolean onFieldChange(final Object object, final int localFieldId, final int fieldId) { return false; }
    @Override public boolean setVariable(final int variableId, final Object variable) { return false; }
}
