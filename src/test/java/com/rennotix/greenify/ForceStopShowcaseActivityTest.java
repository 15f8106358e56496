package com.rennotix.greenify;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.github.drabedor.showcaseview.ShowcaseView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForceStopShowcaseActivityTest {

    @Test public void showcaseShowsOverForceStopAndClosesScreenWhenDismissed() {
        final ForceStopShowcaseActivity activity = Robolectric.buildActivity(ForceStopShowcaseActivity.class).setup().get();
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The showcase is the last child of the decor view, drawn over the content.
        final ShowcaseView showcase = (ShowcaseView) decor.getChildAt(decor.getChildCount() - 1);
        assertSame(activity.findViewById(R.id.left_button), showcase.target);
        assertEquals(activity.getString(R.string.showcase_manual_hibernation_title), showcase.title.getText().toString());
        // A click dismisses the showcase, and dismissing it finishes the activity.
        showcase.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
