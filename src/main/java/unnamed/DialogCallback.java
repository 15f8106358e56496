package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/** Leaving a screen whose feature cannot run: kind 1 the dump-permission dialog, kind 2 the not-supported dialog. */
public final class DialogCallback implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final int kind;

    public DialogCallback(final Activity activity, final int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override public void onClick(final DialogInterface dialog, final int which) { activity.finish(); }
}
