/*
 * Adapts a platform WindowInsets to the inset interface, answering roundness and system window
 * insets from it, while root and static inset setters do nothing.
 */
package unnamed;

import android.view.WindowInsets;

public abstract class InsetsWrapper extends InsetsImpl {

    public final WindowInsets insets;

    /**
     * Filled on the first getSystemWindowInsets call and reused afterwards, which stays valid
     * because insets is final.
     */
    public EdgeInsets consumedInsets = null;      // unknown initially

    public InsetsWrapper(WindowInsetsHolder host, WindowInsets insets) {
        super(host);
        this.insets = insets;
    }

    @Override
    public void setRootInsets(WindowInsetsHolder rootInsets) {
    }

    @Override
    public boolean isRound() {
        return insets.isRound();
    }

    @Override
    public final EdgeInsets getSystemWindowInsets() {
        if (consumedInsets == null) {
            consumedInsets = EdgeInsets.of(
                insets.getSystemWindowInsetLeft(),
                insets.getSystemWindowInsetTop(),
                insets.getSystemWindowInsetRight(),
                insets.getSystemWindowInsetBottom()
            );
        }
        return consumedInsets;
    }

    @Override
    public void setStaticInsets(EdgeInsets[] staticInsets) {
    }

}
