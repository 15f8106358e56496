package unnamed;

/** A screen whose adapter can be refreshed. */
public final class ScreenController {
    /**
     * Final, so a controller always refreshes the adapter it was built with.
     */
    public final Refresher adapter;

    public ScreenController(final Refresher adapter) { this.adapter = adapter; }
}
