package unnamed;

import java.util.function.Consumer;

/** Sets up a snackbar before it shows; kind 9 keeps it until dismissed. */
public final class SnackbarHandler implements Consumer<AppSnackbar> {
    public SnackbarHandler(final int kind) { this.kind = kind; }

    @Override public void accept(final AppSnackbar snackbar) {
        // -2 keeps it until dismissed. Other kinds change nothing.
        if (kind == 9) snackbar.duration = -2;
    }

    public final int kind;
}
