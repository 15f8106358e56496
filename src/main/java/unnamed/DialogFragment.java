/*
 * Minimal fragment state for showing as a dialog: whether it does, the Dialog itself, and the view
 * that requireView hands out.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

/** A fragment shown as a dialog: its view becomes the dialog's content. */
public class DialogFragment {
    public boolean showsDialog;
    public Dialog dialog;
    public View view;

    public final View requireView() {
        // view stays null until assigned, so requireView called before then always throws
        // IllegalStateException.
        if (view == null) throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView()");
        return view;
    }
}
