package unnamed;

import android.content.ComponentName;
import android.content.Intent;

/** One intent seen in the event log (uid of its sender, time in ns), or a wake-up picked for cut-off. */
public final class WakeupEvent {

    /**
     * Only uid and timestamp are fixed; the other fields are filled later.
     */
    public WakeupEvent(final int uid, final long timestamp) {
        this.uid = uid;
        this.timestamp = timestamp;
    }

    public final int uid;
    /**
     * In nanoseconds.
     */
    public final long timestamp;
    public Intent intent;
    /**
     * A WakeSource code, such as 8 for GCM.
     */
    public int type;
    public int userId;
    public ComponentName component;
    public Object value;
}
