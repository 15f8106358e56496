package com.rennotix.greenify.tasker;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.rennotix.greenify.CleanerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaskerPluginActivityTest {

    /**
     * The host stores this bundle from the editor's result and passes it back unchanged when the
     * setting fires.
     */
    private static final String BUNDLE = "com.twofortyfouram.locale.intent.extra.BUNDLE";
    private final Application app = RuntimeEnvironment.getApplication();

    /** Picks the item (0 = on, 1 = off) in the auto-hibernation editor, fires the bundle it returns as the host does, and runs the activity the fire starts. */
    private TaskerPluginActivity editAndFire(final int item) {
        // The intent names TaskerAutoHibernation as its component while TaskerPluginActivity is
        // built, so the editor sees the component the host launched.
        final TaskerPluginActivity editor = Robolectric.buildActivity(TaskerPluginActivity.class, new Intent("com.twofortyfouram.locale.intent.action.EDIT_SETTING")
                .setClassName(app, "com.rennotix.greenify.tasker.TaskerAutoHibernation")).setup().get();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
        // The fire is limited to this app's package and carries exactly the bundle the editor
        // returned, as a host would deliver it.
        app.sendBroadcast(new Intent("com.twofortyfouram.locale.intent.action.FIRE_SETTING").setPackage(app.getPackageName())
                .putExtra(BUNDLE, shadowOf(editor).getResultIntent().getBundleExtra(BUNDLE)));
        // Idling runs the receiver. The activity it starts is the one handed back and checked
        // below.
        shadowOf(Looper.getMainLooper()).idle();
        final Intent fired = shadowOf(app).getNextStartedActivity();
        assertEquals(TaskerPluginActivity.class.getName(), fired.getComponent().getClassName());
        return Robolectric.buildActivity(TaskerPluginActivity.class, fired).setup().get();
    }

    /** The saved "off" setting, fired, stops and disables the automatic hibernation service; "on" enables and starts it. */
    @Test public void switchesAutoHibernation() {
        final ComponentName cleaner = new ComponentName(app, CleanerService.class);
        // "Off" runs first, so the stopped service and the disabled state are both caused by this
        // fire and not left over from setup.
        final TaskerPluginActivity off = editAndFire(1);
        assertTrue(off.isFinishing());
        assertEquals(cleaner, shadowOf(app).getNextStoppedService().getComponent());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.getPackageManager().getComponentEnabledSetting(cleaner));

        // Firing "on" afterwards must undo both: the component is enabled again and the service is
        // started.
        editAndFire(0);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager().getComponentEnabledSetting(cleaner));
        assertEquals(cleaner, shadowOf(app).getNextStartedService().getComponent());
    }
}
