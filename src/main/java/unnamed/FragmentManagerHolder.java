package unnamed;

import android.app.FragmentTransaction;

/** A fragment transaction committed later. */
public final class FragmentManagerHolder {

    public FragmentManagerHolder(final FragmentTransaction transaction) { this.transaction = transaction; }

    public static void commit(final FragmentManagerHolder holder) { holder.transaction.commit(); }

    public final FragmentTransaction transaction;
}
