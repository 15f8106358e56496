package unnamed;

import android.content.DialogInterface;

/** A dialog and its dismiss listener, told later. */
public final class DialogFragmentHolder {

    public DialogFragmentHolder(final DialogInterface dialog, final DialogInterface.OnDismissListener listener) {
        this.dialog = dialog;
        this.onDismissListener = listener;
    }

    public final DialogInterface dialog;
    public final DialogInterface.OnDismissListener onDismissListener;
}
