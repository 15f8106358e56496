package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

/** In-process broadcasts: receivers and their filters, registered by hand under the receivers lock. */
public final class LocalBroadcasts {

    /**
     * One process-wide instance, made on the first call; context is not used.
     */
    public static LocalBroadcasts getInstance(final Context context) {
        synchronized (LocalBroadcasts.class) {
            if (instance == null) instance = new LocalBroadcasts();
            return instance;
        }
    }

    /**
     * Maps each receiver to its records, while actions maps each action to the records listening
     * for it.
     */
    public final HashMap<BroadcastReceiver, ArrayList<ReceiverRecord>> receivers = new HashMap<>();
    public final HashMap<String, ArrayList<ReceiverRecord>> actions = new HashMap<>();
    private static LocalBroadcasts instance;
}
