// Stand-in for androidx.fragment's FragmentManager (served as an AAR, androidx.fragment:fragment, which needs androidx.core, lifecycle,
// savedstate and activity beside it, and whose manager is made by its own FragmentActivity, not the platform activities the app's
// screens are): only the members this app calls, over android.app.FragmentManager.
package androidx.fragment.app;

import java.util.ArrayList;

public class FragmentManager {
    public final android.app.FragmentManager manager;
    /** the back stack entries at the time this was got */
    public final ArrayList mBackStack = new ArrayList();

    public FragmentManager(final android.app.FragmentManager manager) {
        this.manager = manager;
        // A copy taken once; unlike the library's list, later back stack changes don't show in it.
        for (int i = 0; i < manager.getBackStackEntryCount(); i ++) mBackStack.add(manager.getBackStackEntryAt(i));
    }

    /** the app's operations are Runnables over this manager */
    public void enqueueAction(final Object op, final boolean allowStateLoss) { ((Runnable) op).run(); }

    public boolean execPendingActions(final boolean allowStateLoss) { return manager.executePendingTransactions(); }
}
