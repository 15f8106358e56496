package com.rennotix.greenify.notification.ui;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;

import com.rennotix.greenify.CleanerServiceTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashSet;
import java.util.Set;

import unnamed.PackageUris;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuickActionNotificationServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager nm = app.getSystemService(NotificationManager.class);

    /**
     * Tags of the active notifications in one group. The group summary has a null tag.
     */
    private Set<String> groupTags(final String group) {
        final Set<String> tags = new HashSet<>();
        for (final StatusBarNotification sbn : nm.getActiveNotifications())
            if (group.equals(sbn.getNotification().getGroup())) tags.add(sbn.getTag());
        return tags;
    }

    /** UPDATE posts the pending apps in the "Pending" group; POSTPONE moves one to "Postponed"; HIBERNATE hibernates it and drops that notice. */
    @Test public void postsGroupsAndActs() {
        // Both packages are greenified first, so UPDATE has pending apps to post.
        CleanerServiceTest.greenify(app, "com.example.a", "com.example.b");
        final QuickActionNotificationService service = Robolectric.buildService(QuickActionNotificationService.class).create().get();
        service.onStartCommand(QuickActionNotificationService.createIntent(app, "UPDATE"), 0, 1);
        final Set<String> pending = groupTags("Pending");
        assertTrue(pending.containsAll(Set.of("com.example.a", "com.example.b")));
        assertTrue(pending.contains(null));     // the summary

        final Uri a = PackageUris.buildPackageUri("com.example.a");
        // The app is given through the intent data. Postponing also schedules an alarm.
        service.onStartCommand(QuickActionNotificationService.createIntent(app, "POSTPONE").setData(a), 0, 2);
        assertEquals(Set.of("com.example.a"), groupTags("Postponed"));
        assertNotNull(shadowOf(app.getSystemService(android.app.AlarmManager.class)).getNextScheduledAlarm());

        // Hibernation goes through a started activity, and the app's postponed notice is removed.
        service.onStartCommand(QuickActionNotificationService.createIntent(app, "HIBERNATE").setData(a), 0, 3);
        assertTrue(groupTags("Postponed").isEmpty());
        final Intent hibernate = shadowOf(app).getNextStartedActivity();
        assertNotNull(hibernate);
    }

    /** Each start sets the guardian's alarm 30 minutes out; when it fires, GuardianReceiver starts the service again to revive it. */
    @Test public void guardianAlarmRevivesTheService() throws Exception {
        CleanerServiceTest.greenify(app, "com.example.a");
        final QuickActionNotificationService service = Robolectric.buildService(QuickActionNotificationService.class).create().get();
        service.onStartCommand(QuickActionNotificationService.createIntent(app, "UPDATE"), 0, 1);
        final ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        // 30 × 60,000 ms = 1,800,000 ms. Exact equality relies on the clock not advancing between
        // the start and this check.
        assertEquals(SystemClock.elapsedRealtime() + 30 * 60_000, alarm.getTriggerAtMs());

        // Firing the alarm delivers to GuardianReceiver on the main looper, which is then drained.
        alarm.operation.send();
        ShadowLooper.idleMainLooper();
        final Intent revive = shadowOf(app).getNextStartedService();
        assertEquals("com.rennotix.action.REVIVE_SERVICE", revive.getAction());
        assertEquals(QuickActionNotificationService.class.getName(), revive.getComponent().getClassName());
    }
}
