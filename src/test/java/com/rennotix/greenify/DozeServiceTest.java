/*
 * Tests doze end to end with the screen off. DozeService schedules a timer alarm, and firing it
 * issues deviceidle shell commands, which are recorded in dumpsys.log. DozeTrackerService follows
 * idle-mode broadcasts: it shows a notification while the device is dozing deeply and a records
 * notification afterwards. The order matters: both services start before the alarm fires, and each
 * broadcast is followed by idling the main looper so its receivers run before the assertions.
 */
package com.rennotix.greenify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.IDeviceIdleController;
import android.os.Looper;
import android.os.PowerManager;
import android.view.Display;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DozeServiceTest {

    @Test public void screenOffDozesThroughTheShell_andTrackerLogsIt() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        // The command log sits in the directory named by GREENIFY_DEVICE_STATE; deleting it first
        // means the later line comparison sees only the commands issued here.
        final File log = new File(System.getenv("GREENIFY_DEVICE_STATE"), "dumpsys.log");
        log.delete();
        // DEVICE_POWER is granted before either service is created, so any check the services make
        // for it passes.
        shadowOf(app).grantPermissions(Manifest.permission.DEVICE_POWER);
        final android.os.Binder idle_controller = new android.os.Binder();     // the device's deviceidle service
        // Registers a deviceidle service whose proxy answers every method call with the
        // idle_controller Binder, so lookups of that service succeed.
        ShadowServiceManager.addBinderService("deviceidle", IDeviceIdleController.class, (IDeviceIdleController) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] { IDeviceIdleController.class }, (proxy, method, args) -> idle_controller));
        final PowerManager pm = app.getSystemService(PowerManager.class);
        // A non-interactive power state together with a display in STATE_OFF makes the device look
        // screen-off when the services start.
        shadowOf(pm).setIsInteractive(false);
        shadowOf(ShadowDisplay.getDefaultDisplay()).setState(Display.STATE_OFF);

        // The tracker starts before DozeService, so it is already running when the idle-mode
        // broadcasts come later.
        Robolectric.buildService(DozeTrackerService.class).create().startCommand(0, 1);
        Robolectric.buildService(DozeService.class).create().startCommand(0, 1);
        final AlarmManager am = app.getSystemService(AlarmManager.class);
        // DozeService must have scheduled an alarm when it started; the alarm is fired directly
        // instead of moving the clock forward.
        final ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).peekNextScheduledAlarm();
        assertNotNull("screen-off timer", alarm);
        shadowOf(am).fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        // Firing the timer produces exactly two commands, in this order: force-idle first, then
        // enable.
        assertEquals(Arrays.asList("deviceidle force-idle", "deviceidle enable"), Files.readAllLines(log.toPath()));

        // Setting idle mode on the shadow has no effect until ACTION_DEVICE_IDLE_MODE_CHANGED is
        // broadcast and the looper is idled.
        shadowOf(pm).setIsDeviceIdleMode(true);
        app.sendBroadcast(new Intent(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        final NotificationManager nm = app.getSystemService(NotificationManager.class);
        // Notification 7000 with tag DozeTracker is the tracker's single slot; its title shows the
        // current state.
        assertEquals("Deep Dozing", shadowOf(nm).getNotification("DozeTracker", 7000).extras.getString(Notification.EXTRA_TITLE));

        // A doze shorter than ten minutes is not recorded; with no records its notification goes.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(5));
        shadowOf(pm).setIsDeviceIdleMode(false);
        app.sendBroadcast(new Intent(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // Leaving idle after 5 minutes removes the notification completely.
        assertNull(shadowOf(nm).getNotification("DozeTracker", 7000));
        // The doze that starts here lasts the 12 minutes advanced below, which is over the
        // ten-minute minimum, so its exit is recorded.
        shadowOf(pm).setIsDeviceIdleMode(true);
        app.sendBroadcast(new Intent(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();

        ShadowSystemClock.advanceBy(Duration.ofMinutes(12));
        shadowOf(pm).setIsDeviceIdleMode(false);
        app.sendBroadcast(new Intent(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        final Notification records = shadowOf(nm).getNotification("DozeTracker", 7000);
        // After a doze that qualifies, the same tag and id now carry the records view.
        assertEquals("Doze Records", records.extras.getString(Notification.EXTRA_TITLE));
        // Only the 12-minute doze is listed; the 5-minute one left no record.
        assertEquals(1, records.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES).length);
    }
}
