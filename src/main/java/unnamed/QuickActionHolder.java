package unnamed;

import android.content.Context;

/** Refreshes the quick-action notifications at an interval. */
public final class QuickActionHolder {

    /**
     * Both values are kept as given, and nothing is scheduled here.
     */
    public QuickActionHolder(final Context context, final long interval) { this.context = context; this.interval = interval; }

    public Object context;
    public long interval;
}
