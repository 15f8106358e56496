package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.rennotix.greenify.ForceStopShowcaseActivity;

import java.util.function.Consumer;

/** Shows where the force-stop button is (the showcase of the app details screen). */
public final class ForceStopCallback implements Consumer<Activity> {
    @Override public final void accept(final Activity activity) {
        // The showcase is started from this activity and is given no extras.
        activity.startActivity(new Intent(activity, ForceStopShowcaseActivity.class));
    }
}
