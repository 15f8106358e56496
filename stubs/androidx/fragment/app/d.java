// Stand-in for androidx.fragment's FragmentManager (served as an AAR, androidx.fragment:fragment; its classes don't fit: the app calls it by its shrunk name d, with v(), x() and d): only the members this app calls (obfuscated names as called), over android.app.FragmentManager.
package androidx.fragment.app;

import java.util.ArrayList;

public class d {
    public final android.app.FragmentManager manager;
    /** the back stack entries at the time this was got */
    public final ArrayList d = new ArrayList();

    public d(final android.app.FragmentManager manager) {
        this.manager = manager;
        for (int i = 0; i < manager.getBackStackEntryCount(); i ++) d.add(manager.getBackStackEntryAt(i));
    }

    /** enqueueAction: the app's operations are Runnables over this manager */
    public void v(final Object op, final boolean allowStateLoss) { ((Runnable) op).run(); }

    /** execPendingActions */
    public boolean x(final boolean allowStateLoss) { return manager.executePendingTransactions(); }
}
