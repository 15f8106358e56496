/*
 * Picks the first screen of the setup guide: the automated hibernation setup when started with the
 * SETUP_AUTOMATED_HIBERNATION action, otherwise the welcome screen after storing wizardState 10 in
 * the default preferences. Back steps through the fragment back stack and closes the activity on
 * its first entry.
 */
package com.rennotix.greenify.guide;

import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentManager;

import com.rennotix.greenify.R;

import unnamed.AutomatedHibernationSetupFragment;
import unnamed.BaseFragmentActivity;
import unnamed.FragmentNavigator;
import unnamed.PopBackStackAction;
import unnamed.WelcomeFragment;

/** User guide for new users */
public class NewUserGuideActivity extends BaseFragmentActivity {

    public static final int RESERVED;

    static {
        RESERVED = 0;
    }

    @Override public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_user_guide);
        // After recreation the FragmentManager restores the shown fragment itself, so showing one
        // again here would stack a duplicate.
        if (savedInstanceState != null) return;		// Retained by FragmentManager

        if ("SETUP_AUTOMATED_HIBERNATION".equals(getIntent().getAction()))
            FragmentNavigator.show(this, new AutomatedHibernationSetupFragment());
        else {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("wizardState", 10).apply();
            FragmentNavigator.show(this, new WelcomeFragment());
        }
    }

    @Override public final void onBackPressed() {
        final FragmentManager fm = getSupportFragmentManager();
        // One entry or none means the first screen is showing, so back leaves the guide instead of
        // emptying the container.
        if ((fm.mBackStack != null ? fm.mBackStack.size() : 0) <= 1) {
            // Started with an action, only this activity closes; started without one,
            // finishAffinity also closes the activities below it in the task.
            if (getIntent().getAction() != null) finish();
            else finishAffinity();
        } else fm.enqueueAction(new PopBackStackAction(fm, -1 , 0), false);
    }
}
