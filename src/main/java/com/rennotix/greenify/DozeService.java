/*
 * Runs a foreground service that schedules a delayed doze task when the default display goes off
 * while the device is not yet idle, and cancels it when the screen comes on or power is connected.
 * Static helpers check support, enable the component and start or stop the service. onCreate must
 * build the display helper, scheduler and DozeTask before any scheduleTimer call, and onDestroy
 * tears them down. A separate ordered-broadcast loop re-sends a step-idle request with a rising
 * result code until the device reports idle or the code reaches 5.
 */
package com.rennotix.greenify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.display.DisplayManager;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.Display;

import com.rennotix.android.content.IntentFilters;

import java.util.Arrays;
import java.util.Objects;

import unnamed.AlarmScheduler;
import unnamed.DozeShell;
import unnamed.EventBuilder;
import unnamed.EventLogger;
import unnamed.ForcedDoze;
import unnamed.LoggerProvider;
import unnamed.ManagedService;
import unnamed.ScreenState;

/**
 * Customize Doze
 */
public class DozeService extends ManagedService {

    public static boolean isRunning() { return isRunning(DozeService.class); }
    public static boolean revive(final Context context) { return revive(context, DozeService.class); }

    public static boolean startDoze(final Context context) {
        // Returns false without touching the component when forced doze is unsupported or the
        // shell is unavailable.
        if (! isDozeSupported(context)) return false;
        reenableComponent(context, DozeService.class);
        // startForegroundService returns null when the service cannot be found, which becomes a
        // false result.
        return context.startForegroundService(new Intent(context, DozeService.class)) != null;
    }

    public static boolean isDozeSupported(final Context context) {
        return ! ForcedDoze.isForcedDozeUnsupported(context) && DozeShell.isAvailable(context);
    }

    public static void stopDoze(final Context context) {
        context.stopService(new Intent(context, DozeService.class));
        disableComponent(context, DozeService.class); }

    @Override public final boolean isApplicable() { return isDozeSupported(this); }

    @Override public final void onRefresh() { scheduleTimer(ScreenState.isScreenOn(this)); }
    @Override public final void onStartIntent(final Intent intent) { scheduleTimer(ScreenState.isScreenOn(this)); }

    public final void scheduleTimer(final boolean screen_on) {
        if (! isDozeSupported(this)) { stopSelf(); return; }
        // The timer is armed only when the caller says the screen is off, display 0 is not fully
        // on (so off or dozing display states qualify), and the device is not yet in idle mode;
        // otherwise any pending task is cancelled.
        if (! screen_on && displayHelper.displayManager.getDisplay(0).getState() != Display.STATE_ON && ! powerManager.isDeviceIdleMode()) {
            // Delay time is screen-lock interval or 1 minute, plus 5 seconds,
            // with a ceil time of 10 minutes and floor time of 4 minutes.
            long delay = Settings.Secure.getLong(getContentResolver(), "lock_screen_lock_after_timeout", - 1);
            if (delay < 0) delay = 60000;
            // Clamped to 4 to 10 minutes: a 30 s lock timeout gives 35 s, raised to 240000; a
            // missing setting (-1) becomes 65 s, also 240000; a 30 min timeout gives 1805000,
            // capped at 600000.
            delay = Math.min(Math.max(240000, delay + 5000), 600000);
            dozeScheduler.schedule(dozeTask, delay);
        } else
            dozeScheduler.cancel(dozeTask);
    }

    public final PowerReceiver powerReceiver = new PowerReceiver();

    public static final Intent STEP_IDLE_INTENT = new Intent("com.android.server.device_idle.STEP_IDLE_STATE").setPackage("android");

    public PowerManager powerManager;

    private class PowerReceiver extends BroadcastReceiver {
        @Override public void onReceive(final Context context, final Intent intent) {
            // Unplugging starts the countdown as if the screen were off; plugging in, the only
            // other registered action, cancels it.
            if ("android.intent.action.ACTION_POWER_DISCONNECTED".equals(intent.getAction()))
                scheduleTimer(false);
            else
                dozeScheduler.cancel(dozeTask);
            updateState();
        }
    }

    public final DisplayManager.DisplayListener displayListener = new DisplayManager.DisplayListener() {
        @Override public void onDisplayAdded(final int displayId) {}

        // Only the default display (id 0) affects the timer; changes on other displays are
        // ignored.
        @Override public void onDisplayChanged(int displayId) { if (displayId != 0) return;
            final boolean on = ScreenState.isScreenOn(DozeService.this);
            scheduleTimer(on);
        }

        @Override public void onDisplayRemoved(final int displayId) {}
    };
    public ScreenState.DisplayHelper displayHelper;
    public DisplayManager displayManager;
    public SharedPreferences settings;
    public AlarmScheduler dozeScheduler;
    public DozeTask dozeTask;

    public static final String[] DUMP_COMMANDS = { "dumpsys sensorservice restrict null", "dumpsys deviceidle force-idle", "dumpsys deviceidle unforce", "dumpsys sensorservice enable" };
    public static final String[] RECOVERY_COMMANDS = Arrays.copyOfRange(DUMP_COMMANDS, 1, 3);	// deviceidle force-idle, deviceidle unforce

    @Override public void onCreate() {
        super.onCreate();
        this.powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        (this.displayManager = Objects.requireNonNull(getSystemService(DisplayManager.class))).registerDisplayListener(displayListener, null);
        this.displayHelper = new ScreenState.DisplayHelper(this.displayManager);
        this.settings = PreferenceManager.getDefaultSharedPreferences(this);
        this.dozeScheduler = new AlarmScheduler(this);
        this.dozeTask = new DozeTask(this, this.dozeScheduler);
        registerReceiver(powerReceiver, IntentFilters.createWithActions("android.intent.action.ACTION_POWER_DISCONNECTED", "android.intent.action.ACTION_POWER_CONNECTED"));
    }

    @Override public void onDestroy() {
        this.displayManager.unregisterDisplayListener(this.displayListener);
        dozeScheduler.cancel(dozeTask);
        unregisterReceiver(this.powerReceiver);
        super.onDestroy(); }

    public final IdleStepReceiver stepReceiver = new IdleStepReceiver();

    private class IdleStepReceiver extends BroadcastReceiver {
        @Override public void onReceive(final Context context, final Intent intent) {
            // The result code carries the attempt number, passed as the initial code by
            // _step_idle.
            final int result_code = getResultCode();
            boolean idle = powerManager.isDeviceIdleMode();

            // Give the idle state a moment to settle before treating this step as failed.
            if (result_code == 4 && ! idle) {
                for (int i = 0; i < 5; ++i) {
                    try { Thread.sleep(100); } catch (final InterruptedException ignored) {}
                    idle = powerManager.isDeviceIdleMode();
                    if (idle) break;
                }
            }
            // While still not idle the step is re-sent with code + 1, so a chain started at 0 runs
            // through codes 0 to 5 before doze_failure is logged.
            if (! idle) {
                if (result_code >= 5) new EventBuilder((EventLogger) LoggerProvider.get(), "doze_failure").send();
                else _step_idle(result_code + 1);
            }
        }
    }

    private void _step_idle(final int result_code) {
        // Always ignore STEP_IDLE if screen is on.
        if (! ScreenState.isScreenOn(this) && displayHelper.displayManager.getDisplay(0).getState() != Display.STATE_ON)
            try { sendOrderedBroadcast(STEP_IDLE_INTENT, null, stepReceiver, null, result_code, null, null); }
            catch (final SecurityException ignored) {}
    }
}
