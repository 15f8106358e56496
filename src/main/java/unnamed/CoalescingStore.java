package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** Per package, the acknowledged timer-coalescing interval (ms). */
public final class CoalescingStore {

    public CoalescingStore(final Context context) {
        // Every instance opens the same private file, so all of them see one set of entries.
        prefs = context.getSharedPreferences("timer_coalescing", Context.MODE_PRIVATE);
    }

    public final SharedPreferences prefs;
}
