package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Kind 3: the screen turned off, so the screen-off dimmer is no longer needed. */
public final class MultiBroadcastReceiver extends BroadcastReceiver {

    public MultiBroadcastReceiver(final Object target, final int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override public void onReceive(final Context context, final Intent intent) {
        // Other kinds receive the broadcast and do nothing; target is cast only for kind 3.
        if (kind == 3) ((ScreenOffDimmer) target).unregister();
    }

    public final Object target;
    public final int kind;
}
