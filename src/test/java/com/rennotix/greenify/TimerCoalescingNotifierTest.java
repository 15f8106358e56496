package com.rennotix.greenify;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TimerCoalescingNotifierTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final NotificationManager nm = context.getSystemService(NotificationManager.class);

    /**
     * Targets the receiver explicitly. A null action is an ordinary timer report, and "ACK"
     * acknowledges the interval it carries.
     */
    private void send(final String action, final long interval) {
        context.sendBroadcast(new Intent(action).setClass(context, TimerCoalescingNotifier.class)
                .putExtra("package", "com.example.a").putExtra("interval", interval));
        // Broadcasts are delivered on the main looper, so it is drained before anything is
        // checked.
        ShadowLooper.idleMainLooper();
    }

    /** A coalesced timer posts the "Coalesce" notice with the readable interval and the app. */
    @Test public void postsNotice() {
        // 3,723,000 ms is 3,723 s, which is 1 h 2 min 3 s.
        send(null, 3_723_000L);
        final Notification n = shadowOf(nm).getNotification("Coalesce", 1000);
        assertNotNull(n);
        assertEquals("1h2m3s - com.example.a", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    /** After ACK only a shorter interval notifies again. */
    @Test public void ackSilencesLongerIntervals() {
        send(null, 60_000L);
        // After ACK at 60 s, 90 s lies above the acknowledged interval and stays silent, while 30
        // s lies below it.
        send("ACK", 60_000L);
        assertNull(shadowOf(nm).getNotification("Coalesce", 1000));
        send(null, 90_000L);
        assertNull(shadowOf(nm).getNotification("Coalesce", 1000));
        send(null, 30_000L);
        assertNotNull(shadowOf(nm).getNotification("Coalesce", 1000));
    }
}
