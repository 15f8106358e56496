/*
 * Creates a FeatureHandle from a context, a string and a StateProvider.
 */
package unnamed;

import android.content.Context;

public interface FeatureFactory {
    FeatureHandle create(final Context context, final String p1, final StateProvider p2);
}
