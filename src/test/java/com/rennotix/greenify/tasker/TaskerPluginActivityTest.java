package com.rennotix.greenify.tasker;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.rennotix.greenify.CleanerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaskerPluginActivityTest {

    /** cmd=0 with state=false stops and disables the automatic hibernation service; state=true enables and starts it. */
    @Test public void switchesAutoHibernation() {
        final Application app = RuntimeEnvironment.getApplication();
        final ComponentName cleaner = new ComponentName(app, CleanerService.class);
        final TaskerPluginActivity off = Robolectric.buildActivity(TaskerPluginActivity.class,
                new Intent().putExtra("cmd", 0).putExtra("state", false)).setup().get();
        assertTrue(off.isFinishing());
        assertEquals(cleaner, shadowOf(app).getNextStoppedService().getComponent());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.getPackageManager().getComponentEnabledSetting(cleaner));

        Robolectric.buildActivity(TaskerPluginActivity.class, new Intent().putExtra("cmd", 0).putExtra("state", true)).setup();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager().getComponentEnabledSetting(cleaner));
        assertEquals(cleaner, shadowOf(app).getNextStartedService().getComponent());
    }
}
