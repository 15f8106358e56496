/*
 * An IntentService that, on a CHECK_SU action, runs a root permission check and then the
 * super-user helper's ensure step on its worker thread. Any other intent is ignored. The static
 * helpers switch the service component on or off, and build the one intent the handler accepts.
 */
package com.rennotix.greenify.su;

import android.app.IntentService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;

import unnamed.RootPermissionChecker;
import unnamed.SuperUserHelper;

public class SuperUserEnsureService extends IntentService {

	public SuperUserEnsureService() { super(SuperUserEnsureService.class.getSimpleName()); }

	@Override protected void onHandleIntent(final Intent intent) {
		// A null intent or any other action returns before either check runs.
		if (intent == null || ! "com.rennotix.greenify.CHECK_SU".equals(intent.getAction())) return;
		RootPermissionChecker.check(this);
		SuperUserHelper.instance.ensure(this);
	}

	/**
	 * Returning null means clients can start this service but not bind to it.
	 */
	@Override public IBinder onBind(final Intent intent) { return null; }

	public static void enable(final Context context) {
		ComponentName component = new ComponentName(context, SuperUserEnsureService.class);
		// DONT_KILL_APP keeps the running app process alive while the component state changes.
		context.getPackageManager().setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
	}

	public static void disable(final Context context) {
		ComponentName component = new ComponentName(context, SuperUserEnsureService.class);
		context.getPackageManager().setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
	}

	public static Intent createCheckIntent(final Context context) {
		// This action string must match the one tested in onHandleIntent, or the service drops the
		// intent.
		return new Intent(context, SuperUserEnsureService.class).setAction("com.rennotix.greenify.CHECK_SU");
	}
}
