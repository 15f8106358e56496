package unnamed;

import android.app.Activity;

import java.util.function.Consumer;

/** Moving on from a guide page. */
public final class UiUtils {

    /** To the guide's next page. */
    public static void proceedDirectly(final Activity activity) {
        // A new page instance every time.
        FragmentNavigator.show(activity, new SetupGuidePage());
    }

    /** To the next page, then the callback runs with the activity. */
    public static void proceedWithCallback(final Activity activity, final Consumer<Activity> callback) {
        proceedDirectly(activity);
        // The callback runs after the navigation call returns.
        callback.accept(activity);
    }
}
