/*
 * Mutable record of one fragment's container id, animation resources, hidden flag and current and
 * previous lifecycle caps.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public final class StateEntry {
    public int containerId;
    public Fragment fragment;
    public int enterAnim;
    public int exitAnim;
    public int popEnterAnim;
    public int popExitAnim;
    public LifecycleState oldMaxState;
    public LifecycleState maxState;
    public boolean hidden;

    public StateEntry(int containerId, Fragment fragment) {
        this.containerId = containerId;
        this.fragment = fragment;
        this.hidden = false;
        // Both the current and the old cap start at RESUMED.
        this.maxState = oldMaxState = LifecycleState.RESUMED;
    }

    public StateEntry(int containerId, Fragment fragment, int bias) {
        this.containerId = containerId;
        this.fragment = fragment;
        // Unlike the two-argument form, this entry starts hidden.
        this.hidden = true;
        this.maxState = oldMaxState = LifecycleState.RESUMED;
    }

    /**
     * Every field keeps its default: zero, null or false, with no cap set.
     */
    public StateEntry() {
    }
}
