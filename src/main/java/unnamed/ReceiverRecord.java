/*
 * Pairs a broadcast receiver with the intent filter it was registered with, plus a mutable dead
 * flag that toString reports.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

public final class ReceiverRecord {
    public final IntentFilter filter;
    public final BroadcastReceiver receiver;
    public boolean dead;

    public ReceiverRecord(IntentFilter intentfilter, BroadcastReceiver receiver) {
        filter = intentfilter;
        this.receiver = receiver;
    }

    @Override
    public final String toString() {
        StringBuilder stringbuilder = new StringBuilder(128);
        stringbuilder.append("Receiver{");
        stringbuilder.append(receiver);
        stringbuilder.append(" filter=");
        stringbuilder.append(filter);
        // Only a dead record gets the marker, giving for example Receiver{r filter=f DEAD}.
        if (dead)
            stringbuilder.append(" DEAD");
        stringbuilder.append("}");
        return stringbuilder.toString();
    }
}
