package unnamed;

/** Changes a snackbar before it shows (AppUtils.makeSnackbarWithActions). */
public interface SnackbarDecorator {
    /**
     * Called before the snackbar shows, so changes apply to its first display.
     */
    void applyTo(AppSnackbar snackbar);
}
