/*
 * A Runnable that pops the back stack of the manager it holds. A negative id pops only the top
 * entry; otherwise it pops to that id using the stored flags.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;

/** Pops the back stack down to the entry with this id (-1: the top entry only). */
public final class PopBackStackAction implements Runnable {
    public final FragmentManager manager;
    public final int id;
    public final int flags;

    public PopBackStackAction(final FragmentManager manager, final int id, final int flags) {
        this.manager = manager;
        this.id = id;
        this.flags = flags;
    }

    @Override public final void run() {
        if (id < 0) manager.manager.popBackStack();
        else manager.manager.popBackStack(id, flags);
    }
}
