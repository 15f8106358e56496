package unnamed;

import android.view.View;

/** The detail sheet included in app_list; shown while it has an app. */
public abstract class AppListIncludeBinding extends BindingUtils {
    public AppListIncludeBinding(final View root) { super(root, 0); }

    public void setDetail(final Object detail) {
        this.detail = detail;
        // Subclasses mark themselves dirty before calling this, so the rebind finds work.
        requestRebind();
    }

    public Object detail;
}
