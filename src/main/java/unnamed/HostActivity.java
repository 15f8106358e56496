/*
 * Activity base that gives access to the platform FragmentManager, to an androidx FragmentManager
 * over it, and to a ViewModelHolder that lives as long as this activity instance.
 */
package unnamed;

import android.app.Activity;
import android.app.FragmentManager;

/** The activity that hosts the app's fragments. */
public class HostActivity extends Activity {

    public final FragmentManager getFragments() {
        return getFragmentManager();
    }

    /** The models kept for this activity, by class name. */
    public final ViewModelHolder getViewModelStore() {
        return viewModels;
    }

    public androidx.fragment.app.FragmentManager getSupportFragmentManager() {
        // Each call builds a new wrapper over the same platform manager, so two calls never return
        // the same object.
        return new androidx.fragment.app.FragmentManager(getFragmentManager());
    }

    private final ViewModelHolder viewModels = new ViewModelHolder();
}
