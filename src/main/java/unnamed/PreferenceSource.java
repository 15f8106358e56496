package unnamed;

import android.content.SharedPreferences;

/** Where a BooleanPreference keeps its value. */
public interface PreferenceSource {
    SharedPreferences getPreferences();
}
