package unnamed;

import android.view.WindowInsets;

/** Window insets as the layout sees them. */
public class WindowInsetsHolder {
    public final WindowInsets insets;
    public final InsetsImpl impl;

    public WindowInsetsHolder(final WindowInsets insets) {
        this.insets = insets;
        // impl receives this holder inside the constructor, after insets is set.
        this.impl = new InsetsImpl(this);
    }

    /**
     * Read from the insets on every call, not cached.
     */
    public final int getTopInset() { return insets.getSystemWindowInsetTop(); }
}
