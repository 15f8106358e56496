package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/** A button of the dialogs that tell a screen can't work here (kinds 1, 2: cancel): the screen closes. */
public final class DialogCallback implements DialogInterface.OnClickListener {

    public DialogCallback(final Activity activity, final int kind) { this.activity = activity; this.kind = kind; }

    @Override public void onClick(final DialogInterface dialog, final int which) {
        if (kind == 1 || kind == 2) activity.finish();
    }

    private final Activity activity;
    private final int kind;
}
