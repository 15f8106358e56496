package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/** A button of the dialogs that tell a screen can't work here (kinds 1, 2: cancel): the screen closes; kind 0 (learn more: system apps need the donation package) opens its store page. */
public final class DialogCallback implements DialogInterface.OnClickListener {

    public DialogCallback(final Activity activity, final int kind) { this.activity = activity; this.kind = kind; }

    @Override public void onClick(final DialogInterface dialog, final int which) {
        // Kinds 1 and 2 close the screen, whichever button carries this listener. Any kind other
        // than 0, 1 or 2 does nothing.
        if (kind == 1 || kind == 2) activity.finish();
        else if (kind == 0) Encoding.openMarket(activity, "com.rennotix.greenify.pro");
    }

    private final Activity activity;
    private final int kind;
}
