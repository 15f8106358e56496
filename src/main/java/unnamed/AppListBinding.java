package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.rennotix.greenify.R;

/** Binding of layout app_list: 0 root, 1 and 5 view stubs, 2 the detail sheet (app_detail), 3 refresh, 4 list, 6 FAB. */
public final class AppListBinding extends BindingUtils {

    /**
     * Seven bound views; only index 2 is an included layout.
     */
    public static final IncludeMap includes = new IncludeMap(7);
    public static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        ((String[][]) includes.layouts)[0] = new String[] { "app_detail" };
        ((int[][]) includes.indexes)[0] = new int[] { 2 };
        ((int[][]) includes.layoutIds)[0] = new int[] { R.layout.app_detail };
        // The values are the view indexes listed on the class.
        viewsWithIds.put(R.id.swipe_refresh, 3);
        viewsWithIds.put(android.R.id.list, 4);
        viewsWithIds.put(R.id.fab, 6);
    }

    public AppListBinding(final View root, final StubProxy stubProxy, final CoordinatorLayout rootLayout,
                          final AppListIncludeBinding includedBinding, final StubProxy otherStubProxy) {
        super(root, 0);
        this.stubProxy = stubProxy;
        this.rootLayout = rootLayout;
        this.includedBinding = includedBinding;
        this.otherStubProxy = otherStubProxy;
    }

    /** The app shown in the detail sheet, null for none. */
    public final void setDetail(final Object detail) {
        this.detail = detail;
        // Flags are only changed under the lock, the same one hasPendingBindings reads them under.
        synchronized (this) { dirtyFlags |= 1; }
        requestRebind();
    }

    @Override public void executeBindings() {
        // Cleared before the sheet is updated, so a setDetail arriving meanwhile marks a fresh
        // pass.
        synchronized (this) { dirtyFlags = 0; }
        // Passed on and executed right away, so the sheet is brought up to date in the same pass.
        includedBinding.setDetail(detail);
        includedBinding.executePendingBindings();
    }

    @Override public boolean hasPendingBindings() {
        // Pending while this binding or the included sheet still has work.
        synchronized (this) { return dirtyFlags != 0 || includedBinding.hasPendingBindings(); }
    }

    @Override public void invalidateAll() {
        // 2 marks everything stale; the included sheet is invalidated as well.
        synchronized (this) { dirtyFlags = 2; }
        includedBinding.invalidateAll();
        requestRebind();
    }

    @Override public boolean onFieldChange(final Object object, final int localFieldId, final int fieldId) { return false; }

    @Override public boolean setVariable(final int variableId, final Object variable) { return false; }

    public final StubProxy stubProxy;
    public final CoordinatorLayout rootLayout;
    public final AppListIncludeBinding includedBinding;
    public final StubProxy otherStubProxy;
    public long dirtyFlags;
    public Object detail;
}
