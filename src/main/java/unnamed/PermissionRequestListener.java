package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/** Kind 0 opens the system accessibility settings, where the service is turned on. */
public final class PermissionRequestListener implements DialogInterface.OnClickListener {

    public PermissionRequestListener(final Activity activity, final int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override public void onClick(final DialogInterface dialog, final int which) {
        // Any other kind does nothing, and the button pressed is not checked.
        if (kind == 0) activity.startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
    }

    public final Activity activity;
    public final int kind;
}
