package unnamed;

import android.content.DialogInterface;

/** A dialog and its dismiss listener, told later. */
public final class DialogFragmentHolder {

    /**
     * Both fields start null and stay so until a caller sets them.
     */
    public DialogInterface dialog;
    public DialogInterface.OnDismissListener onDismissListener;
}
