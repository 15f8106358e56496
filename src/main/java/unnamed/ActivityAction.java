package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

/** A snackbar action on an activity; kind 1 (ActionConsumer: a permission denied for good) opens this app's details page, where it is granted. */
public final class ActivityAction implements View.OnClickListener {

    public ActivityAction(final Activity activity, final int kind) { this.activity = activity; this.kind = kind; }

    @Override public void onClick(final View view) {
        // Only kind 1 does anything on click. The package URI points at this app's details page,
        // where the permission can be granted.
        if (kind == 1) activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null)));
    }

    private final Activity activity;
    private final int kind;
}
