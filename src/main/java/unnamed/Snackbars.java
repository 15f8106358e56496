package unnamed;

import android.app.Activity;
import android.view.View;

import java.util.function.Consumer;

public final class Snackbars {

    /** In the activity's view of that id (0: its content view). */
    public static AppSnackbar make(final Activity activity, final int view_id, final int text) {
        // An id of 0 falls back to android.R.id.content. An id not found gives a null view, which
        // throws NullPointerException below.
        return make(activity.findViewById(view_id != 0 ? view_id : android.R.id.content), text);
    }

    public static AppSnackbar make(final View view, final int text) {
        // -1 lets the snackbar time out. Only the overloads with an action use -2.
        return new AppSnackbar(view, view.getContext().getText(text), -1);
    }

    public static AppSnackbar make(final View view, final CharSequence text) {
        return new AppSnackbar(view, text, -1);
    }

    /** With an action, the snackbar stays until it is acted upon or dismissed. */
    public static AppSnackbar make(final View view, final int text, final SnackbarAction action) {
        final AppSnackbar snackbar = new AppSnackbar(view, view.getContext().getText(text), -2);
        // The action text is resolved through the snackbar's own context.
        return snackbar.setAction(snackbar.context.getText(action.text), action.listener);
    }

    public static AppSnackbar make(final View view, final int text, final Consumer<AppSnackbar> setup, final Runnable onDismissed, final SnackbarAction action) {
        final AppSnackbar snackbar = make(view, text, action);
        // setup runs after the action is set, so it can still change the duration.
        setup.accept(snackbar);
        // Overwrites any earlier onDismissed instead of chaining it.
        snackbar.onDismissed = onDismissed;
        return snackbar;
    }
}
