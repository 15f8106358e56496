/*
 * Activity lifecycle callback that, when each activity is created, rejects a null activity and
 * then passes it to ActivityHooks.apply.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public final class ActivityLifecycleLogger extends ActivityCallbacksAdapter {
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        CommonUtils.requireNonNullArg(activity, "activity");
        ActivityHooks.apply(activity);
    }
}
