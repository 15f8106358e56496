package com.rennotix.greenify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Bundle;
import android.provider.Settings;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.rennotix.greenify.utils.Dimmer;

import unnamed.AccessibilityAutomator;

@RunWith(RobolectricTestRunner.class)
public class AccessibilityDispatcherTest {

    /** The device's app-info page: a Force stop button, then a confirmation dialog. */
    public static class AppInfoPage extends Activity {
        boolean confirmed;
        AlertDialog dialog;

        @Override protected void onCreate(final Bundle state) {
            super.onCreate(state);
            final Button button = new Button(this);
            button.setText("Force stop");
            // Only OK sets confirmed and Cancel does nothing, so confirmed is true only if the
            // service presses the positive button.
            button.setOnClickListener(v -> dialog = new AlertDialog.Builder(this).setMessage("Force stop?")
                    .setPositiveButton("OK", (d, w) -> confirmed = true).setNegativeButton("Cancel", null).show());
            setContentView(button);
        }
    }

    @Test public void clicksForceStopAndConfirms() {
        final Application app = RuntimeEnvironment.getApplication();
        A11yDevice.install(app, "com.example.one");
        final AccessibilityDispatcher service = A11yDevice.connect(app);
        assertNotNull(Dimmer.sWindowToken);
        final AppInfoPage page = Robolectric.buildActivity(AppInfoPage.class).setup().get();

        // Robolectric records the events the automator sends instead of delivering them, so the
        // test replays them into the service. This is how the service learns which package to
        // stop.
        AccessibilityAutomator.sendAutomatorEvent(app, "[package:com.example.one]", true);
        for (final AccessibilityEvent sent : shadowOf(app.getSystemService(AccessibilityManager.class)).getSentAccessibilityEvents())
            service.onAccessibilityEvent(sent);
        // A window change to the app-details screen should make the service click Force stop,
        // which opens the dialog.
        service.onAccessibilityEvent(A11yDevice.windowEvent(A11yDevice.APP_DETAILS.getClassName(), page.getWindow().getDecorView()));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(page.dialog.isShowing());

        // The dialog's own window event should make the service press OK.
        service.onAccessibilityEvent(A11yDevice.windowEvent("android.app.AlertDialog", page.dialog.getWindow().getDecorView()));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(page.confirmed);
    }

    @Test public void enablesAndDisablesItselfInSecureSettings() {
        final Application app = RuntimeEnvironment.getApplication();
        // Without the permission the call reports false and changes nothing.
        assertEquals(false, AccessibilityDispatcher.setServiceEnabled(app, true));   // without WRITE_SECURE_SETTINGS
        shadowOf(app).grantPermissions("android.permission.WRITE_SECURE_SETTINGS");
        // Another service is listed first, to check that it survives both enabling and disabling.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, "x.y/.Z");
        assertEquals(true, AccessibilityDispatcher.setServiceEnabled(app, true));
        // This service goes in front, joined to the existing entry with ':'.
        assertEquals("com.rennotix.greenify/.AccessibilityDispatcher:x.y/.Z", Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES));
        // Null means the service is already in the requested state.
        assertNull(AccessibilityDispatcher.setServiceEnabled(app, true));
        assertEquals(true, AccessibilityDispatcher.setServiceEnabled(app, false));
        assertEquals("x.y/.Z", Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES));
        // The master switch stays on after disabling, with x.y/.Z still listed.
        assertEquals(1, Settings.Secure.getInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 0));
    }
}
