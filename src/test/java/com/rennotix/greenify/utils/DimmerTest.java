package com.rennotix.greenify.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class DimmerTest {

    @Test public void showsThePromptThenClears() {
        final Application app = RuntimeEnvironment.getApplication();
        // Overlay drawing is allowed so the prompt view can be attached to a window.
        ShadowSettings.setCanDrawOverlays(true);
        final ServiceController<Dimmer> controller = Robolectric.buildService(Dimmer.class,
                new Intent(app, Dimmer.class).setAction("SHOW").addCategory("Hyber.NR").putExtra("prompt", "Hibernating")).create().startCommand(0, 1);
        final Dimmer dimmer = controller.get();
        assertTrue(dimmer.promptView.isAttachedToWindow());
        assertEquals("Hibernating", dimmer.promptView.getText().toString());
        assertEquals("com.rennotix.greenify.action.DIMMER_SHOWN", shadowOf(app).getBroadcastIntents().get(0).getAction());

        // clearCategory starts the service again. That intent is fed to the same controller, so
        // the live Dimmer handles it and stops itself.
        Dimmer.clearCategory(app, "Hyber.NR");
        controller.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        assertTrue(shadowOf(dimmer).isStoppedBySelf());
    }
}
