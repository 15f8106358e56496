package unnamed;

import android.content.BroadcastReceiver;

// Library internal named only by ConfigDispatcher.
public interface ReceiverCallback {
    /**
     * Takes the receiver whose result code is to be reset.
     */
    void resetResultCode(BroadcastReceiver receiver);
}
