package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/** Open cascading menus (entries), with the handler their hover callbacks are posted on. */
public final class Navigator {
    /**
     * Uses the main looper, so posted hover callbacks run on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ArrayList entries = new ArrayList();
}
