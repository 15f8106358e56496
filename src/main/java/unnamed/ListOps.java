package unnamed;

import android.view.MenuItem;
import android.widget.Toolbar;

/** Kind 13: the detail sheet's toolbar menu, handled by the list model in target. */
public final class ListOps implements Toolbar.OnMenuItemClickListener {
    public final int kind;
    public Object target;

    public ListOps(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // Any other kind leaves the click unhandled. For kind 13, target must be a
        // PrescriptionViewModel, or the cast throws.
        return kind == 13 && ((PrescriptionViewModel) target).onMenuItemClick(item);
    }
}
