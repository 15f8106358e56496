package unnamed;

/** The toolbar's handler of its action-menu clicks. */
public final class ToolbarClickHandler implements ItemClickHandler {
    public final androidx.appcompat.widget.Toolbar toolbar;

    /**
     * Keeps the toolbar whose menu clicks this handler serves.
     */
    public ToolbarClickHandler(final androidx.appcompat.widget.Toolbar toolbar) { this.toolbar = toolbar; }
}
