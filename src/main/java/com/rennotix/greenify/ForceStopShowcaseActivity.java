/*
 * Shows the installed-app-details layout with a showcase on its left button that explains manual
 * hibernation; ForceStopShowcaseListener handles the showcase events.
 */
package com.rennotix.greenify;

import android.app.Activity;
import android.os.Bundle;

import com.github.drabedor.showcaseview.ShowcaseView;

public class ForceStopShowcaseActivity extends Activity {

    @Override protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.installed_app_details);

        ShowcaseView.insertShowcaseView(findViewById(R.id.left_button), this, getString(R.string.showcase_manual_hibernation_title),
                getString(R.string.showcase_manual_hibernation_desc), null)
                .setOnShowcaseEventListener(new ForceStopShowcaseListener(this));
    }
}
