/*
 * Reads an integer state for a package, with a variant that takes a boolean default.
 */
package unnamed;

import android.content.Context;

public interface StateProvider {

    int readState(final Context context, final String packageName);

    int readStateOrDefault(final Context context, final String packageName, final boolean defaultState);
}
