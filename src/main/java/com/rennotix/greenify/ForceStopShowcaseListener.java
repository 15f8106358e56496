package com.rennotix.greenify;

import android.app.Activity;

import com.github.drabedor.showcaseview.ShowcaseView;

/** Closes the sample screen once its showcase is dismissed. */
public class ForceStopShowcaseListener implements ShowcaseView.OnShowcaseEventListener {

    private final Activity activity;

    public ForceStopShowcaseListener(final Activity activity) {
        this.activity = activity;
    }

    /**
     * Finishing on hide ties the sample activity's life to its showcase.
     */
    @Override public void onShowcaseViewHide(final ShowcaseView view) {
        activity.finish();
    }
}
