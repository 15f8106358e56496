package unnamed;

import android.view.View;

/** The action of a snackbar: its text and what a click does. */
public final class SnackbarAction {
    /**
     * text is a resource id, resolved against the snackbar's context by Snackbars.make.
     */
    public SnackbarAction(final int text, final View.OnClickListener listener) {
        this.text = text;
        this.listener = listener;
    }

    public final int text;
    public final View.OnClickListener listener;
}
