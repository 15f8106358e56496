package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/** The "guide" button of the DUMP-permission dialog (kind 0 from a HostActivity, 1 from others): opens the guide, then the dialog's listener. */
public final class DumpPermissionAction implements DialogInterface.OnClickListener {

    public DumpPermissionAction(final Activity activity, final DialogCallback listener, final int kind) {
        this.activity = activity; this.listener = listener;
    }

    @Override public void onClick(final DialogInterface dialog, final int which) {
        // The guide opens first, then the listener may close the screen. With a null listener only
        // the guide opens.
        WebLinks.open(activity, AbstractForwarder.stringOf(4));
        if (listener != null) listener.onClick(dialog, which);
    }

    private final Activity activity;
    private final DialogCallback listener;
}
