package unnamed;

import android.content.Context;

/** A JSON adapter postNotificationFromJson (unused) registers: the context it would build with. */
public final class PendingIntentAdapter {
    /**
     * Holds the context as given and keeps no other state.
     */
    public PendingIntentAdapter(final Context context) { this.context = context; }

    public final Context context;
}
