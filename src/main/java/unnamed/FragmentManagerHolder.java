package unnamed;

import android.app.FragmentTransaction;

/** A fragment transaction committed later. */
public final class FragmentManagerHolder {

    /**
     * transaction must be set and uncommitted; commit() throws once the activity state is saved.
     */
    public static void commit(final FragmentManagerHolder holder) { holder.transaction.commit(); }

    public FragmentTransaction transaction;
}
