/*
 * showForScreenOff builds a dimmer for one context. Only while no call is active, it logs the
 * request, starts the Dimmer foreground service in the Unlocker category, and starts listening for
 * call-state changes and screen-off broadcasts. unregister reverses these steps. It must run on
 * that same instance, because the receiver and listener it removes are that instance's fields.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.rennotix.greenify.R;
import com.rennotix.greenify.utils.Dimmer;

/** Dims the screen until it turns off, unless a phone call is in progress. */
public final class ScreenOffDimmer {

    /**
     * Handle and thread of the main looper, created once when the class loads.
     */
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    public static final Thread MAIN_THREAD = Looper.getMainLooper().getThread();

    public static void showForScreenOff(final Context context) {
        final ScreenOffDimmer dimmer = new ScreenOffDimmer(context);
        final TelephonyManager telephonyManager = dimmer.telephonyManager;
        // With a call already ringing or off-hook, nothing is shown or registered.
        if (telephonyManager.getCallState() == TelephonyManager.CALL_STATE_IDLE) {
            final Context app = dimmer.context;
            final String prompt = app.getString(R.string.prompt_dim_screen_off);
            // Record the request in the crash log
            final String message = Texts.concat("Dimmer.showForScreenOff(category=Unlocker, prompt=", prompt, ")");
            LoggerProvider.get();
            final CrashReporterCore core = CrashReporterProvider.get().core;
            // Milliseconds since the crash reporter core's startTime, queued with the message on
            // the controller's worker.
            final long elapsed = System.currentTimeMillis() - core.startTime;
            final CrashController controller = core.controller;
            controller.worker.submit(new LogTask(controller, elapsed, message));
            app.startForegroundService(new Intent(app, Dimmer.class).setAction("SHOW").addCategory("Unlocker")
                    .putExtra("screen_off", true).putExtra("prompt", prompt));
            // Registered after the service starts; the listener and receiver stay active until
            // unregister runs.
            telephonyManager.listen(dimmer.phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            app.registerReceiver(dimmer.screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        }
    }

    public ScreenOffDimmer(final Context context) {
        this.context = context;
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public final Context context;
    public final TelephonyManager telephonyManager;
    public final MultiBroadcastReceiver screenOffReceiver = new MultiBroadcastReceiver(this, 3);
    public final CallStateListener phoneStateListener = new CallStateListener(this);

    public final void unregister() {
        Dimmer.clearCategory(context, "Unlocker");
        try {
            context.unregisterReceiver(screenOffReceiver);
        } catch (final IllegalArgumentException ignored) {}
        // 0 (LISTEN_NONE) stops all call-state callbacks for this listener.
        telephonyManager.listen(phoneStateListener, 0);
    }
}
