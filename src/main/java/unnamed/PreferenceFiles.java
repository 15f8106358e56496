/*
 * Sets both the shared-preferences file name and the mode on a PreferenceActivity's
 * PreferenceManager, so the screen's preferences read and write that file.
 */
package unnamed;

import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

/** Points a preference screen at the named preference file. */
public final class PreferenceFiles {

    public static void use(final PreferenceActivity activity, final String name, final int mode) {
        final PreferenceManager manager = activity.getPreferenceManager();
        manager.setSharedPreferencesName(name);
        manager.setSharedPreferencesMode(mode);
    }
}
