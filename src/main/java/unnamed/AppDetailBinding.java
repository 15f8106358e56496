package unnamed;

import android.view.View;
import android.widget.TextView;
import android.widget.Toolbar;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.rennotix.greenify.R;
import com.rennotix.greenify.detail.AppViewModel;

/** Binding of layout app_detail: the sheet shows while it has an app, with the app's name, tip and its menu (the model's menuRes). */
public final class AppDetailBinding extends AppListIncludeBinding {
    public AppDetailBinding(final View root) {
        super(root);
        // The root's tag is cleared before setRootTag sets it for this binding.
        root.setTag(null);
        setRootTag(root);
        toolbar = root.findViewById(R.id.detail_toolbar);
        tip = root.findViewById(R.id.detail_tip);
    }

    @Override public void setDetail(final Object detail) {
        // Marked dirty before the base class requests a rebind, so hasPendingBindings reports true
        // until executeBindings runs.
        dirty = true;
        super.setDetail(detail);
    }

    @Override public void executeBindings() {
        dirty = false;
        // Visibility follows detail on every pass, even when the model is unchanged.
        root.setVisibility(detail != null ? View.VISIBLE : View.GONE);
        final AppViewModel model = (AppViewModel) detail;
        // Same model: its sheet callback, menu and click listener are already in place.
        if (model == shown) return;
        final BottomSheetBehavior sheet = BottomSheetBehavior.from(root);
        // The previous model stops hearing sheet moves and is told it has no menu any more.
        if (shown != null) {
            sheet.callbacks.remove(shown.bottomSheetCallback);
            shown.onMenuChanged(null);
        }
        shown = model;
        // Cleared before the null check, so a null model leaves an empty menu.
        toolbar.getMenu().clear();
        if (model == null) return;
        sheet.callbacks.add(model.bottomSheetCallback);
        toolbar.setTitle(model.displayName);
        tip.setText((CharSequence) model.tipText.value);
        toolbar.inflateMenu(model.menuRes);
        model.onPrepareMenu(root.getContext(), toolbar.getMenu());
        model.onMenuChanged(toolbar.getMenu());
        toolbar.setOnMenuItemClickListener(item -> {
            final boolean handled = model.onMenuItemSelected(root.getContext(), item);
            // Prepared again only while this model is still shown, since the click may have
            // replaced it.
            if (shown == model) model.onPrepareMenu(root.getContext(), toolbar.getMenu());
            return handled;
        });
    }

    @Override public boolean hasPendingBindings() { return dirty; }
    @Override public void invalidateAll() { dirty = true; requestRebind(); }
    @Override public boolean onFieldChange(final Object object, final int localFieldId, final int fieldId) { return false; }
    @Override public boolean setVariable(final int variableId, final Object variable) { return false; }

    public final Toolbar toolbar;
    public final TextView tip;
    private AppViewModel shown;
    private boolean dirty;
}
