package unnamed;

import android.app.FragmentManager;
import android.app.FragmentTransaction;

/** A fragment transaction, carried out by the platform fragment manager. */
public final class FragmentTransactionRecord {

    public FragmentTransactionRecord(final FragmentManager manager) {
        this.manager = manager;
        // The transaction is begun here, once per record, so a record can be committed only once.
        this.transaction = manager.beginTransaction();
    }

    public final FragmentTransactionRecord add(final int containerId, final StickyListFragment fragment, final String tag) {
        // The proxy is the platform fragment actually added, under the given tag.
        transaction.add(containerId, fragment.proxy, tag);
        return this;
    }

    public final int commitInternal(final boolean allowStateLoss) {
        // transition and back stack are applied only at commit, so set them before calling this.
        transaction.setTransition(transition);
        if (addToBackStack) transaction.addToBackStack(name);
        // Returns the back stack entry id, or a negative value when not added to the back stack.
        return allowStateLoss ? transaction.commitAllowingStateLoss() : transaction.commit();
    }

    public final FragmentManager manager;
    private final FragmentTransaction transaction;
    public int transition;
    public boolean allowAddToBackStack = true;
    public boolean addToBackStack;
    public String name;
}
