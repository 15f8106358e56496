package unnamed;

import android.os.Handler;
import android.os.Looper;

// Library internal (local broadcast dispatch handler) named only by SharedHelper's unused kind 4.
public final class BroadcastHandler extends Handler {

    public BroadcastHandler(final Object owner, final Looper looper) {
        // Messages are handled on looper's thread; owner is kept as given.
        super(looper);
        this.owner = owner;
    }

    public final Object owner;
}
