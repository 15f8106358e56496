package unnamed;

import androidx.fragment.app.FragmentManager;

/** An activity whose screens are fragments (the setup guide). */
public class BaseFragmentActivity extends HostActivity {

    @Override public FragmentManager getSupportFragmentManager() {
        // A new wrapper over the framework fragment manager on each call.
        return new FragmentManager(getFragmentManager());
    }
}
