package unnamed;

import android.content.pm.ActivityInfo;

/** Which receivers to count (SharedHelper.sendBroadcasts). */
public interface FeatureFilter {

    boolean test(ActivityInfo info);
}
