/*
 * Marker interface: a shared-preference change listener with no added members.
 */
package unnamed;

import android.content.SharedPreferences;

public interface Observer extends SharedPreferences.OnSharedPreferenceChangeListener {
}
