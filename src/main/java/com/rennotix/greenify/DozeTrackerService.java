/*
 * Tracks device idle transitions and shows them in a notification. IdleModeReceiver stores
 * elapsedRealtime timestamps on entry into deep or light doze and, on exit, turns the span into a
 * text line; spans of 10 minutes or more are kept, newest first, in records. ScreenReceiver keeps
 * the screen-off time used as a prefix for those lines. updateNotification reads the shared start
 * fields and records to show either a running chronometer for the current doze or the list of past
 * spans.
 */
package com.rennotix.greenify;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;

import com.rennotix.android.content.IntentFilters;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import unnamed.ManagedService;
import unnamed.Notifications;
import unnamed.ScreenState;

/**
 * Service to track doze activity
 */
public class DozeTrackerService extends ManagedService {

    @Override public final void onRefresh() {
        Notifications.TRACKER.cancel(this, "DozeTracker");
    }

    public final void updateNotification() {
        final Notification.InboxStyle style = new Notification.InboxStyle();
        for (final CharSequence line : records) style.addLine(line);
        final long deep_doze_start = deepDozeStart;
        // A start time of 0 means not in that doze state, so both being 0 means there is no live
        // doze to show.
        final boolean deep = deep_doze_start != 0;
        final long light_doze_start = lightDozeStart;
        final boolean active = deep || light_doze_start != 0;
        if (! active) {
            if (records.isEmpty()) {
                Notifications.TRACKER.cancel(this, "DozeTracker");
                return;
            }
            notificationBuilder.setContentTitle("Doze Records").setContentText(records.get(0)).setStyle(style).setWhen(System.currentTimeMillis());
        } else {
            // Deep doze takes precedence when both starts are set.
            final long start = deep ? deep_doze_start : light_doze_start;
            // Converts the elapsedRealtime start into wall-clock time so the chronometer counts
            // from when doze began; a doze started 90 s ago shows 1:30.
            final long when = System.currentTimeMillis() - (SystemClock.elapsedRealtime() - start);
            notificationBuilder.setContentTitle(deep ? "Deep Dozing" : "Light Dozing").setWhen(when).setStyle(null);
        }
        Notifications.TRACKER.post(this, "DozeTracker", notificationBuilder.setUsesChronometer(active));
    }

    public class IdleModeReceiver extends BroadcastReceiver {

        @Override public void onReceive(final Context context, final Intent intent) {
            final boolean light = "android.os.action.LIGHT_DEVICE_IDLE_MODE_CHANGED".equals(intent.getAction());
            final long now = SystemClock.elapsedRealtime();
            final long since;
            if (light) {
                // The light idle state is read from PowerManager (hidden before API 33); true means entering light doze, so
                // only the start time is stored.
                if (powerManager.isLightDeviceIdleMode()) {
                    lightDozeStart = now;
                    updateNotification();
                    return;
                }
                since = lightDozeStart;
                lightDozeStart = 0;
            } else {
                if (powerManager.isDeviceIdleMode()) {
                    deepDozeStart = now;
                    updateNotification();
                    return;
                }
                since = deepDozeStart;
                deepDozeStart = 0;
            }
            // An exit without a recorded entry, such as a doze already active when the service
            // started, is dropped without updating the notification.
            if (since == 0) return;
            final long duration = now - since;
            final long now_millis = System.currentTimeMillis();
            final long start = now_millis - duration;
            final StringBuilder text = new StringBuilder();
            if (screenOffStart != 0) {
                final long start_screen_off = now_millis - (now - screenOffStart);
                text.append(timeFormat.format(start_screen_off)).append('|');
            }
            // Lines read like 1:50|2:00-3:15=1h15m, with the screen-off time first when known; for
            // 45 s the duration part is 45s, and for exactly 60 minutes it is 1h0m.
            text.append(timeFormat.format(start)).append('-').append(timeFormat.format(now_millis)).append('=');
            final long minutes = duration / 60000, hours = minutes / 60;
            if (hours > 0) text.append(hours).append('h');
            if (minutes > 0) text.append(minutes % 60).append('m');
            else text.append(duration / 1000 % 60).append('s');
            final String desc = text.toString();
            // Shorter spans only refresh the notification; the list is trimmed to 9 entries before
            // the new one is inserted at index 0, keeping at most 10, and deep doze lines are
            // bold.
            if (duration >= 10 * 60000) {    // Record as log
                while (records.size() >= 10) records.remove(records.size() - 1);
                if (light)
                    records.add(0, desc);
                else {
                    final SpannableStringBuilder desc_b = SpannableStringBuilder.valueOf(desc);
                    desc_b.setSpan(new StyleSpan(Typeface.BOLD), 0, desc.length(), 0);
                    records.add(0, desc_b);
                }
            }

            updateNotification();
        }
    }

    public class ScreenReceiver extends BroadcastReceiver {

        @Override public void onReceive(final Context context, final Intent intent) {
            // Any action other than screen off, which here can only be screen on, counts as on.
            final boolean on = ! Intent.ACTION_SCREEN_OFF.equals(intent.getAction());
            if (ScreenState.isScreenOn(DozeTrackerService.this))
                return;
            if (on) {
                screenOffStart = 0;
            } else {
                screenOffStart = SystemClock.elapsedRealtime();
            }
        }
    }

    public final IdleModeReceiver idleModeReceiver = new IdleModeReceiver();
    public final ScreenReceiver screenReceiver = new ScreenReceiver();
    public final ArrayList<CharSequence> records = new ArrayList<>(8);

    public static final int DEFAULT_FLAGS = 0;
    /**
     * 24-hour format with a fixed locale; SimpleDateFormat is not thread-safe, and both receivers
     * are registered without a handler so they run on the main thread.
     */
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("H:mm", Locale.US);
    public long deepDozeStart, lightDozeStart, screenOffStart;
    public Notification.Builder notificationBuilder;
    public PowerManager powerManager;

    @Override public void onCreate() {
        super.onCreate();

        powerManager = getSystemService(PowerManager.class);
        notificationBuilder = new Notification.Builder(this)
                .setColor(getColor(R.color.green)).setSmallIcon(R.drawable.ic_action_hibernate);
        // The same receiver is registered for deep and light idle changes and tells them apart by
        // action.
        registerReceiver(idleModeReceiver, new IntentFilter("android.os.action.DEVICE_IDLE_MODE_CHANGED"));
        registerReceiver(idleModeReceiver, new IntentFilter("android.os.action.LIGHT_DEVICE_IDLE_MODE_CHANGED"));
        registerReceiver(screenReceiver, IntentFilters.createWithActions(Intent.ACTION_SCREEN_OFF, Intent.ACTION_SCREEN_ON));
    }

    @Override public void onDestroy() {
        unregisterReceiver(screenReceiver);
        unregisterReceiver(idleModeReceiver);

        super.onDestroy();
    }
}
