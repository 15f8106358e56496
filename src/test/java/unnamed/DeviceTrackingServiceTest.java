package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.companion.AssociationInfo;
import android.companion.CompanionDeviceManager;
import android.content.Intent;
import android.net.MacAddress;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCompanionDeviceManager;
import org.robolectric.shadows.ShadowLooper;

import com.rennotix.greenify.GreenifyActivity;
import com.rennotix.greenify.R;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadow.api.Shadow.extract;

/** The main menu's companion test item: a tracking notification per associated device, whose "Stop" ends it. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTrackingServiceTest {

    /**
     * One association, "Watch" with address aa:bb:cc:dd:ee:01, gets its own tracking notification,
     * and its Stop action ends it.
     */
    @Test public void trackingNotificationsStopThroughTheService() throws Exception {
        final android.app.Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("wizardState", 20).commit();
        final CompanionDeviceManager cdm = app.getSystemService(CompanionDeviceManager.class);
        final ShadowCompanionDeviceManager scdm = extract(cdm);
        final AssociationInfo watch = new AssociationInfo.Builder(1, 0, app.getPackageName())
                .setDeviceMacAddress(MacAddress.fromString("aa:bb:cc:dd:ee:01")).setDisplayName("Watch").build();
        scdm.addAssociation(watch);

        final GreenifyActivity activity = Robolectric.buildActivity(GreenifyActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        shadowOf(activity).clickMenuItem(R.id.menu_test);
        ShadowLooper.idleMainLooper();

        final NotificationManager nm = app.getSystemService(NotificationManager.class);
        // The notification is tagged with the device's MAC address under TRACKING.id, so each
        // associated device has a separate one.
        final Notification n = shadowOf(nm).getNotification("aa:bb:cc:dd:ee:01", Notifications.TRACKING.id);
        assertEquals("Tracking: Watch", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Greenify.BtAware", n.getGroup());
        assertEquals("Stop", n.actions[0].title.toString());

        // The association the menu asked for: once created, the new device is observed.
        scdm.getLastAssociationCallback().onAssociationCreated(watch);
        assertEquals("aa:bb:cc:dd:ee:01", scdm.getLastObservingDevicePresenceDeviceAddress());

        // Sending the Stop PendingIntent only records the start. The service is then built with
        // that intent, as the system would run it.
        n.actions[0].actionIntent.send();
        final Intent stop = shadowOf(app).getNextStartedService();
        assertEquals(DeviceTrackingService.class.getName(), stop.getComponent().getClassName());
        Robolectric.buildService(DeviceTrackingService.class, stop).create().startCommand(0, 1);
        // Handling Stop cancels the notification for that device's tag.
        assertNull(shadowOf(nm).getNotification("aa:bb:cc:dd:ee:01", Notifications.TRACKING.id));
    }
}
