package com.rennotix.greenify.tasker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.rennotix.greenify.GreenifyShortcut;

/** Runs a saved Tasker/Locale setting: starts the activity its bundle names, with the bundle as extras. */
public class TaskerFireReceiver extends BroadcastReceiver {

	@Override public void onReceive(final Context context, final Intent intent) {
		// The bundle must be present; without it the getString call below throws.
		final Bundle bundle = intent.getBundleExtra("com.twofortyfouram.locale.intent.extra.BUNDLE");
		// The auto-hibernation editor names TaskerPluginActivity; GreenifyShortcut's bundles name none.
		final Class<?> target = "TaskerPluginActivity".equals(bundle.getString("targetActivity")) ? TaskerPluginActivity.class : GreenifyShortcut.class;
		// The receiver's context is not an activity, so the new activity needs its own task.
		context.startActivity(new Intent(context, target).putExtras(bundle).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
