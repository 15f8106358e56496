package unnamed;

import android.content.Context;

/** Action bar over a toolbar; decorToolbar holds the toolbar's state. */
public final class SupportActionBar {

    public SupportActionBar(final Context context, final ToolbarState decorToolbar) {
        this.context = context;
        this.decorToolbar = decorToolbar;
    }

    public final void setDisplayOptions(final int options) {
        decorToolbar.setDisplayOptions(options);
    }

    public final void setNavigationMode(final int mode) {
        // Only recorded here; the toolbar is not told.
        navigationMode = mode;
    }

    public final void setElevation(final float elevation) {
        // Elevation goes straight to the toolbar view, not through setDisplayOptions or other
        // state.
        decorToolbar.toolbar.setElevation(elevation);
    }

    public final Context context;
    public final ToolbarState decorToolbar;
    public int navigationMode;
}
