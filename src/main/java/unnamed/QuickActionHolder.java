package unnamed;

import android.content.Context;

/** Refreshes the quick-action notifications at an interval. */
public final class QuickActionHolder {

    public Object context;
    public long interval;
}
