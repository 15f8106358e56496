package unnamed;

import android.window.OnBackInvokedDispatcher;

/** A window owner that hands out its back dispatcher. */
public interface WindowHost {
    OnBackInvokedDispatcher getOnBackInvokedDispatcher();
}
