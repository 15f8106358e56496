package com.rennotix.greenify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.FirebaseCollectionManager;

@RunWith(RobolectricTestRunner.class)
public class DeviceAdminTest {

    @Test public void screenOffLocksThroughTheActiveDeviceAdmin() {
        final Application app = RuntimeEnvironment.getApplication();
        // With an active admin, forceScreenOff can lock the device through DevicePolicyManager.
        shadowOf(app.getSystemService(DevicePolicyManager.class)).setActiveAdmin(new ComponentName(app, DeviceAdmin.class));
        FirebaseCollectionManager.forceScreenOff(app);
        assertTrue(app.getSystemService(KeyguardManager.class).isKeyguardLocked());
        // The first broadcast sent is the FORCE_SCREEN_OFF action.
        assertEquals("com.example.app.action.FORCE_SCREEN_OFF", shadowOf(app).getBroadcastIntents().get(0).getAction());
        // The warning is shown when the user asks to remove the admin.
        assertEquals(app.getString(R.string.device_admin_warning_when_disabling), new DeviceAdmin().onDisableRequested(app, new Intent()));
    }
}
