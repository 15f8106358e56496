package unnamed;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/** A call starting clears the screen-off dimmer. */
public final class CallStateListener extends PhoneStateListener {

    public CallStateListener(final ScreenOffDimmer dimmer) { this.dimmer = dimmer; }

    @Override public void onCallStateChanged(final int state, final String phoneNumber) {
        // Ringing or off-hook both count as a call; only idle keeps the dimmer.
        if (state != TelephonyManager.CALL_STATE_IDLE) dimmer.unregister();
    }

    public final ScreenOffDimmer dimmer;
}
