package unnamed;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

/**
 * Kind 5 ends the automator session for a package whose settings page opened in another profile;
 * kind 10 passes a client connection failure on.
 */
public final class ConnectionFailureTask implements Runnable {

    public ConnectionFailureTask(final int kind, final Object target, final Object argument, final boolean flag) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.flag = flag;
    }

    @Override public void run() {
        // Kind 5 needs a Context target, and a null argument becomes the text "null". Every other
        // kind is handled as kind 10 and needs a FirebaseCollectionManager target and a
        // ConnectionResult argument.
        if (kind == 5) AccessibilityAutomator.sendAutomatorEvent((Context) target, String.valueOf(argument), flag);
        else ((FirebaseCollectionManager) target).notifyConnectionFailed((ConnectionResult) argument);
    }

    public final int kind;
    public final Object target;
    public final Object argument;
    public final boolean flag;
}
