package unnamed;

import android.app.Activity;
import android.app.ActivityManager;

public final class ActivityUtils {
    /** Names the activity's task in recent apps after its title. */
    public static void update(final Activity activity) {
        // String.valueOf turns a null title into "null" instead of throwing.
        activity.setTaskDescription(new ActivityManager.TaskDescription(String.valueOf(activity.getTitle())));
    }
}
