package unnamed;

import android.app.Activity;
import android.app.FragmentManager;

/** The activity that hosts the app's fragments. */
public class HostActivity extends Activity {

    public final FragmentManager getFragments() {
        return getFragmentManager();
    }
}
