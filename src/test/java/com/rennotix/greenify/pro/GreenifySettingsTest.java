package com.rennotix.greenify.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.preference.TwoStatePreference;

import com.rennotix.greenify.CleanerService;
import com.rennotix.greenify.DeviceAdmin;
import com.rennotix.greenify.DeviceState;
import com.rennotix.greenify.GreenifyShortcut;
import com.rennotix.greenify.notification.ui.QuickActionNotificationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import unnamed.PackageChecker;
import unnamed.PreferenceKeys;
import unnamed.SettingsGroup;

@RunWith(RobolectricTestRunner.class)
public class GreenifySettingsTest {

    /**
     * Posted work is drained after setup so items and their listeners are in place.
     */
    private static GreenifySettings open(final Intent intent) {
        final GreenifySettings settings = Robolectric.buildActivity(GreenifySettings.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }

    /** What a tap does: the change goes through the item's listener. */
    private static void tap(final Preference preference) {
        // Preference.onClick toggles through the change listener, which can veto. Setting the
        // checked state directly would bypass it.
        ReflectionHelpers.callInstanceMethod(preference, "onClick");
    }

    @Test public void opensWithGroupsAndTogglesServices() {
        final Application app = RuntimeEnvironment.getApplication();
        PackageChecker.setRootMode(app, true);
        // The quick-action service posts notifications, so the permission is granted up front.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        final GreenifySettings settings = open(new Intent(app, GreenifySettings.class));
        for (final String group : new String[] { "smart_hibernation_group", "hibernation_mode" })
            assertNotNull(group, settings.findPreference(group));
        final PackageManager pm = app.getPackageManager();

        final TwoStatePreference auto = (TwoStatePreference) settings.findPreference("auto_hibernation");
        // Earlier starts are cleared so the next started service is the one this tap caused.
        shadowOf(app).clearStartedServices();
        tap(auto);
        // On starts CleanerService. Off stops it and disables its component.
        assertTrue(auto.isChecked() && PreferenceKeys.AutoHibernation.isEnabled(app));
        assertEquals(CleanerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        tap(auto);
        assertFalse(auto.isChecked() || PreferenceKeys.AutoHibernation.isEnabled(app));
        assertEquals(CleanerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(new ComponentName(app, CleanerService.class)));

        final ComponentName quick_action = new ComponentName(app, QuickActionNotificationService.class);
        final TwoStatePreference quick = (TwoStatePreference) settings.findPreference("quick_action_notification");
        // On enables the quick-action component and starts it. Off stops it and disables the
        // component.
        tap(quick);
        assertTrue(quick.isChecked());
        assertEquals(quick_action, shadowOf(app).getNextStartedService().getComponent());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(quick_action));
        tap(quick);
        assertEquals(quick_action, shadowOf(app).getNextStoppedService().getComponent());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(quick_action));
    }

    /** Alternative screen-off, switched on here, sends hibernate-and-lock to the dimmer instead of the device admin. */
    @Test public void altScreenOffDimsOnHibernateAndLock() {
        final Application app = RuntimeEnvironment.getApplication();
        PackageChecker.setRootMode(app, true);
        // A secure keyguard and an active device admin are present, so the dimmer is chosen even
        // though locking through the admin is possible.
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        shadowOf(app.getSystemService(DevicePolicyManager.class)).setActiveAdmin(new ComponentName(app, DeviceAdmin.class));
        ShadowSettings.setCanDrawOverlays(true);
        tap(open(new Intent(app, GreenifySettings.class)).findPreference("alt_screen_off"));
        assertTrue(PreferenceKeys.AltScreenOff.isEnabled(app));
        shadowOf(app).clearStartedServices();
        // The SLEEP action of the shortcut is hibernate-and-lock.
        Robolectric.buildActivity(GreenifyShortcut.class, new Intent("com.rennotix.greenify.action.SLEEP").setClass(app, GreenifyShortcut.class)).setup();
        final Intent dimmer = shadowOf(app).getNextStartedService();
        assertEquals("SHOW", dimmer.getAction());
        assertTrue(dimmer.getBooleanExtra("screen_off", false));
        // The keyguard stays unlocked because the device admin was not asked to lock.
        assertFalse(app.getSystemService(KeyguardManager.class).isKeyguardLocked());
    }

    /** The donation package under another signature than this app's: a donation feature stays off and the store page opens. */
    @Test public void donationFeatureRefusedUnderAnotherSignature() {
        final Application app = RuntimeEnvironment.getApplication();
        DeviceState.install("com.rennotix.greenify.pro", false);
        // The app and the donation package get different signatures.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] { new Signature("0a0b") };
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo("com.rennotix.greenify.pro").signatures = new Signature[] { new Signature("0c0d") };
        final GreenifySettings settings = open(new Intent(app, GreenifySettings.class));
        final TwoStatePreference wakelock = (TwoStatePreference) settings.findPreference("Wakelock");
        tap(wakelock);
        assertFalse(wakelock.isChecked());
        // A refusal opens the donation package's store page through a market URI.
        assertEquals(Uri.parse("market://details?id=com.rennotix.greenify.pro"), shadowOf(settings).getNextStartedActivity().getData());
    }

    @Test public void deepLinkOpensItsGroup() {
        final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GreenifySettings.startForGroup(host, SettingsGroup.HibernationMode);
        // The intent built by startForGroup is taken from the host and opened.
        final GreenifySettings settings = open(shadowOf(host).getNextStartedActivity());
        // The group is a nested PreferenceScreen. Its dialog showing means the link opened it.
        final Dialog group = ((PreferenceScreen) settings.findPreference(SettingsGroup.HibernationMode.key)).getDialog();
        assertTrue(group != null && group.isShowing());
    }
}
