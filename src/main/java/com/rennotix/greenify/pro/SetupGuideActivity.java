/*
 * Guides the user through installing Xposed and activating the module, enabling only the button
 * for the next step. detectXposed sets installState from three checks in rising order, so a later
 * match overrides an earlier one. onCreate and onRestart both rerun detection, finish once the
 * framework is active, and otherwise refresh the buttons. The setup and activate buttons both open
 * the installer app.
 */
package com.rennotix.greenify.pro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rennotix.greenify.R;

import unnamed.FrameworkState;
import unnamed.PackageHelper;
import unnamed.WebLinks;
import unnamed.WhyDialog;

/**
 * Guide activity for installing Xposed and activating the module
 */
public class SetupGuideActivity extends Activity {

	public int installState = 0;
	private final static int STATE_XPOSED_NOT_INSTALLED = 0;
	private final static int STATE_XPOSED_INSTALLED_FRAMEWORK_NO_ACTIVATED = 1;
	private final static int STATE_XPOSED_INSTALLED_FRAMEWORK_ACTIVATED = 2;
	private final static int STATE_FRAMEWORK_ACTIVATED = 3;

	/**
	 * A check that fails does not lower installState, so a value set earlier stays in place.
	 */
	public final void detectXposed() {
		// Detect Xposed by package
		if (new PackageHelper(this).isInstalled("de.robv.android.xposed.installer")) installState = STATE_XPOSED_INSTALLED_FRAMEWORK_NO_ACTIVATED;
		// Detect Xposed Bridge (by stack trace element)
		for (final StackTraceElement element : new Throwable().getStackTrace())
			if ("de.robv.android.xposed.XposedBridge".equals(element.getClassName())) {
				installState = STATE_XPOSED_INSTALLED_FRAMEWORK_ACTIVATED;
				break;
			}
		if (FrameworkState.isActivated()) installState = STATE_FRAMEWORK_ACTIVATED;	// Greenify framework is already activated.
	}

	public final void updateButtons() {
		// Exactly one of the three buttons is enabled in states 0 to 2. State 3 never reaches
		// this, because the activity finishes first.
		findViewById(R.id.btn_install_xposed).setEnabled(installState == STATE_XPOSED_NOT_INSTALLED);
		findViewById(R.id.btn_setup_framework).setEnabled(installState == STATE_XPOSED_INSTALLED_FRAMEWORK_NO_ACTIVATED);
		findViewById(R.id.btn_activate_module).setEnabled(installState == STATE_XPOSED_INSTALLED_FRAMEWORK_ACTIVATED);
	}

	@Override public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		detectXposed();
		if (installState == STATE_FRAMEWORK_ACTIVATED) {	// If Greenify framework is already activated, this activity should do nothing, just finish.
			finish();
			return;
		}
		setContentView(R.layout.guide);
		findViewById(R.id.btn_install_xposed).setOnClickListener(v -> WebLinks.open(SetupGuideActivity.this, "http://repo.xposed.info/module/de.robv.android.xposed.installer"));
		final View.OnClickListener launch_xposed_installer_listener = v -> {
			final Intent xposed_installer = getPackageManager().getLaunchIntentForPackage("de.robv.android.xposed.installer");
			// The intent is null when the installer is absent or has no launcher entry, and the
			// click then does nothing.
			if (xposed_installer != null) startActivity(xposed_installer);
		};
		findViewById(R.id.btn_setup_framework).setOnClickListener(launch_xposed_installer_listener);
		findViewById(R.id.btn_activate_module).setOnClickListener(launch_xposed_installer_listener);
		((TextView) findViewById(R.id.link_why)).setOnClickListener(v -> WhyDialog.show(SetupGuideActivity.this));
		updateButtons();
	}

	/**
	 * This covers returning from the installer, where the user may have changed the setup, so
	 * detection runs again before the buttons are updated.
	 */
	@Override public void onRestart() {
		super.onRestart();
		detectXposed();
		if (installState == STATE_FRAMEWORK_ACTIVATED) {
			finish();	// If Greenify framework is just activated during us being in background, also just finish.
			return;
		}
		updateButtons();
	}

	@Override public void onResume() {
		super.onResume();
	}
}
