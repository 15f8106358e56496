package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import com.rennotix.greenify.R;

import java.util.Arrays;

/**
 * A layout's binding: views found by their "binding_N" tags, observed fields, and rebinds run on
 * the main thread after a change.
 */
public abstract class BindingUtils {
    public static final WeakObserverFactory propertyObserverFactory = new WeakObserverFactory();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public final View root;
    public final WeakObserver[] localFieldObservers;
    public BindingUtils containingBinding;
    private boolean pendingRebind;
    /**
     * Cleared before running, so a change made during the rebind can queue another.
     */
    private final Runnable rebind = () -> {
        pendingRebind = false;
        executePendingBindings();
    };

    public BindingUtils(View root, int localFieldCount) {
        this.root = root;
        this.localFieldObservers = new WeakObserver[localFieldCount];
    }

    public abstract void executeBindings();

    public abstract boolean hasPendingBindings();

    public abstract void invalidateAll();

    public abstract boolean onFieldChange(Object object, int localFieldId, int fieldId);

    public abstract boolean setVariable(int variableId, Object variable);

    public void setLifecycleOwner(LifecycleSource owner) {
    }

    public final void executePendingBindings() {
        if (hasPendingBindings()) executeBindings();
    }

    public final void requestRebind() {
        // A nested binding defers to its container, so one post rebinds the whole tree.
        if (containingBinding != null) {
            containingBinding.requestRebind();
        } else if (!pendingRebind) {
            // At most one rebind is queued until it runs.
            pendingRebind = true;
            handler.post(rebind);
        }
    }

    public final void notifyPropertyChanged(int fieldId) {
    }

    public final void setRootTag(View view) {
        view.setTag(R.id.dataBinding, this);
    }

    public final void registerTo(int localFieldId, Object observable, WeakObserverFactory factory) {
        WeakObserver observer = localFieldObservers[localFieldId];
        // An observer is made once per local field and then reused.
        if (observer == null) observer = localFieldObservers[localFieldId] = factory.create(this, localFieldId);
        observer.register(observable);
    }

    /** Moves local field localFieldId to observable; true when it changed. */
    public final boolean updateRegistration(int localFieldId, Object observable) {
        final WeakObserver observer = localFieldObservers[localFieldId];
        // Same target: nothing to do, and false tells the caller nothing changed.
        if (observer != null && observer.target == observable) return false;
        if (observer != null) observer.unregister();
        // A null observable only unregisters; the result is still true because the field changed.
        if (observable != null) registerTo(localFieldId, observable, propertyObserverFactory);
        return true;
    }

    /** Views tagged "binding_N" (or listed in viewsWithIds) at N, the root at 0, included layouts bound at their index. */
    public static Object[] mapBindings(View root, int count, IncludeMap includes, SparseIntArray viewsWithIds) {
        final Object[] bindings = new Object[count];
        mapBindings(root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, IncludeMap includes, SparseIntArray viewsWithIds, boolean isRoot) {
        final Object tag = view.getTag();
        int index = -1;
        // Only the root's "layout/..." tag maps to slot 0.
        if (isRoot && tag instanceof String && ((String) tag).startsWith("layout/")) index = 0;
        else if (tag instanceof String && ((String) tag).startsWith("binding_")) index = Integer.parseInt(((String) tag).substring(8));
        else if (viewsWithIds != null && view.getId() != View.NO_ID) index = viewsWithIds.get(view.getId(), -1);
        // The first view found keeps the slot.
        if (index >= 0 && bindings[index] == null) bindings[index] = view;
        if (!(view instanceof ViewGroup)) return;
        final ViewGroup group = (ViewGroup) view;
        final String[] layouts = includes != null && index >= 0 ? ((String[][]) includes.layouts)[index] : null;
        for (int i = 0; i < group.getChildCount(); i++) {
            final View child = group.getChildAt(i);
            final int k = layouts == null || !(child.getTag() instanceof String) ? -1
                    : Arrays.asList(layouts).indexOf(((String) child.getTag()).replaceAll("^layout/|_0$", ""));
            // An included layout is bound whole and not descended into.
            if (k >= 0) bindings[((int[][]) includes.indexes)[index][k]] = Bindings.bind(child, ((int[][]) includes.layoutIds)[index][k]);
            else mapBindings(child, bindings, includes, viewsWithIds, false);
        }
    }
}
