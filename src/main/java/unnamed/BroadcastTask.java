package unnamed;

import android.content.Context;

/** Kind 1 shows the screen-off dimmer from the main thread. */
public final class BroadcastTask implements Runnable {

    public BroadcastTask(final Context context, final int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override public void run() {
        // Runs wherever it is posted; kinds other than 1 do nothing.
        if (kind == 1) ScreenOffDimmer.showForScreenOff(context);
    }

    public final Context context;
    public final int kind;
}
