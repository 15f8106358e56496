/*
 * Forwards one app-details settings intent taken from EXTRA_INTENT and then removes itself.
 * startTargetActivity runs from both onCreate and onNewIntent; it starts the target only when it
 * is ACTION_APPLICATION_DETAILS_SETTINGS and resolves to another package, and strips URI grant
 * flags first. Anything else finishes the activity at once. Each resume schedules finishRunnable
 * 3000 ms out, and pause or destroy cancels it.
 */
package com.rennotix.greenify;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.os.Handler;

import unnamed.TaskRunnable;

/** App details settings launch pad for {@link HibernationRestrictedService}. */
public final class HibernationLaunchpad extends Activity {

	@Override public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startTargetActivity(getIntent());
	}

	@Override public final void onNewIntent(final Intent intent) {
		setIntent(intent);
		startTargetActivity(intent);
	}

	@Override public final void onResume() {
		try {
			super.onResume();
		} catch (final IllegalStateException e) {
			// A resume that throws IllegalStateException is retried once after 10 ms; a second
			// failure propagates.
			try { Thread.sleep(10); } catch (final InterruptedException ignored) {}
			super.onResume();
		}
		// Rescheduled on every resume and removed in onPause.
		handler.postDelayed(finishRunnable, 3000);
	}

	@Override public final void onPause() {
		super.onPause();
		handler.removeCallbacks(finishRunnable);
	}

	@Override public final void onRestart() {
		super.onRestart();
	}

	@Override public final void onDestroy() {
		handler.removeCallbacks(finishRunnable);
		super.onDestroy();
	}

	public final void startTargetActivity(final Intent intent) {
		boolean started = false;
		try {
			final Intent target = intent.getParcelableExtra(Intent.EXTRA_INTENT);
			if (target == null || ! isAppDetailsSettingsIntent(target)) return;
			// Grant flags are cleared so the forwarded intent cannot pass this app's URI
			// permissions to the target.
			target.setFlags(target.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
					| Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
			startActivity(target);
			started = true;
		} finally {
			// Runs even if starting throws: no transition animation, and the activity finishes
			// whenever nothing was started.
			overridePendingTransition(0, 0);
			if (! started) finish();
		}
	}

	private boolean isAppDetailsSettingsIntent(final Intent target) {
		if (! Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(target.getAction())) return false;
		final ResolveInfo resolved = getPackageManager().resolveActivity(target, 0);
		// A target that resolves to no activity, or to this package, is rejected.
		return resolved != null && resolved.activityInfo != null && ! getPackageName().equals(resolved.activityInfo.packageName);
	}

	public static final int NO_VALUE = -1;
	public final Handler handler = new Handler();
	public final TaskRunnable finishRunnable = new TaskRunnable(this, 13);
}
