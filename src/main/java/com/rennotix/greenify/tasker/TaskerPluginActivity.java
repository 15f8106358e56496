/*
 * Handles intents sent by an automation plugin host. A plain intent with an int "cmd" extra turns
 * the cleaner service on or off, then closes the activity. The host's edit-setting action instead
 * opens an on/off choice dialog for auto-hibernation. onCreate routes its launch intent through
 * onNewIntent, so a first launch and a redelivered intent take the same path.
 */
package com.rennotix.greenify.tasker;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.rennotix.greenify.CleanerService;
import com.rennotix.greenify.R;

import unnamed.ListDialogFragment;
import unnamed.TaskerActivityRef;

public class TaskerPluginActivity extends Activity implements TaskerActivityRef {

	@Override public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onNewIntent(getIntent());     // This does everything we need.
	}

	@Override public final void onNewIntent(final Intent intent) {
		super.onNewIntent(intent);
		final String action = intent.getAction();
		final String action_edit = "com.twofortyfouram.locale.intent.action.EDIT_SETTING";
		// Any other action, including a missing one (mapped to ""), is treated as a command.
		if (! (action == null ? "" : action).equals(action_edit)) {    // Core functionality
			// A missing "cmd" gives -1, which matches no case, so the activity just finishes. A
			// missing "state" counts as enable.
			final int cmd = intent.getIntExtra("cmd", -1);
			final boolean enable = intent.getBooleanExtra("state", true);
			switch (cmd) {
			case CMD_ENABLE:
				if (enable) {
					getPackageManager().setComponentEnabledSetting(new ComponentName(this, CleanerService.class),
							PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
					CleanerService.startCleaner(this);
				} else {
					// The running service is stopped before its component is disabled.
					stopService(new Intent(this, CleanerService.class));
					getPackageManager().setComponentEnabledSetting(new ComponentName(this, CleanerService.class),
							PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
				}
				break;
			}
			finish();
			return;
		}

		// Config setting
		final String cls = intent.getComponent().getClassName();
		// The class name of the launching component picks which setting to edit; any other
		// component shows nothing.
		if (cls.endsWith("TaskerAutoHibernation")) {
			final ListDialogFragment dialog = new ListDialogFragment(0);
			final Bundle args = new Bundle();
			args.putInt("index", 0);
			args.putInt("title", R.string.tasker_auto_hibernation_title);
			args.putInt("items", R.array.tasker_items_on_off);
			dialog.setArguments(args);
			dialog.show(getFragmentManager(), "auto-hibernation");
		}
	}

	public static final int CMD_ENABLE = 0;
}
