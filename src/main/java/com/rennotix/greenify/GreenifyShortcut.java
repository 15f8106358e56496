/*
 * Turns incoming intents into hibernation requests, Locale/Tasker plugin settings and launcher
 * shortcuts. onCreate connects a HibernatorClient into hibernator, then passes the launching
 * intent to onNewIntent, which dispatches on the action. Intents with no known action go to
 * handleIntent at once, or, in non-root mode, wait in pendingIntent until onWindowFocusChanged
 * runs them. shouldFinish is reset to true for each intent and cleared by any step that must wait,
 * such as a pending activity result or a false return from the hibernation helpers, so the
 * activity finishes only when nothing is outstanding. Every path through onActivityResult ends in
 * finish(), and onDestroy closes the client.
 */
package com.rennotix.greenify;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ActivityResultHelper;
import unnamed.AppHibernator;
import unnamed.BaseActivity;
import unnamed.FirebaseCollectionManager;
import unnamed.HibernatorClient;
import unnamed.HibernateResultCallback;
import unnamed.PackageChecker;
import unnamed.PackageUris;
import unnamed.PreferenceKeys;
import unnamed.UserHandles;

/** Generate & handle the real Greenify shortcuts. */
public class GreenifyShortcut extends BaseActivity {

	/**
	 * onActivityResult handles this code only when the activity was started by ACTION_ASSIST and
	 * the result is canceled: it then clears this package's preferred activities.
	 */
	private static final int REQUEST_ASSIST = 171;
	/**
	 * Results for this code and the next go to HibernateResultCallback, and the lock-screen
	 * variant also forces the screen off afterwards.
	 */
	private static final int REQUEST_HIBERNATE = 1001;
	private static final int REQUEST_HIBERNATE_AND_LOCK_SCREEN = 1002;

	/**
	 * One URI goes in the single "package" extra and two or more go in the "packages" list. An
	 * empty list sets neither, so handleIntent falls back to hibernate(silent, false) on the
	 * selected apps.
	 */
	public static Intent buildIntent(final Context context, final List<Uri> pkgUris) {
		final Intent intent = new Intent(context, GreenifyShortcut.class);
		if (pkgUris.size() == 1) intent.putExtra("package", pkgUris.iterator().next());
		else if (pkgUris.size() > 1) intent.putParcelableArrayListExtra("packages", new ArrayList<>(pkgUris));
		// handleIntent reads this as silent_on_failure.
		intent.putExtra("noop-toast", true);
		// Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
		if (! (context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	@Override public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The client is connected before the first intent is routed, because the hibernation
		// helpers are handed this hibernator field.
		final HibernatorClient client = new HibernatorClient(this);
		client.connect();
		hibernator = client;
		// The first intent is routed by hand, since the system calls onNewIntent only for later
		// deliveries.
		onNewIntent(getIntent());
	}

	@Override public final void onDestroy() {
		super.onDestroy();
		hibernator.close();
	}

	@Override public final void onNewIntent(final Intent intent) {
		super.onNewIntent(intent);
		// A new delivery drops any intent still waiting for window focus and defaults to
		// finishing.
		pendingIntent = null;
		shouldFinish = true;

		// A switch on a null String throws, so a missing action maps to "" and lands in default.
		switch (intent.getAction() != null ? intent.getAction() : "") {
		case "com.twofortyfouram.locale.intent.action.EDIT_SETTING":
			final ArrayList<String> names = new ArrayList<>();
			final ArrayList<Parcelable> icons = new ArrayList<>();

			// When launched under this class name, or with no component, the picker offers an
			// extra "All greenified apps" entry. Launched through any other component, the setting
			// is a wake-up, which is refused in non-root mode.
			if (intent.getComponent() == null || getClass().getName().equals(intent.getComponent().getClassName())) {
				names.add("All greenified apps"); icons.add(Intent.ShortcutIconResource.fromContext(this, R.drawable.ic_shortcut_hibernate));
			} else if (PackageChecker.isNonRootMode(this)) {
				Toast.makeText(getApplicationContext(), R.string.toast_tasker_wakeup_unavail_in_nonroot, Toast.LENGTH_LONG).show();
				setResult(RESULT_CANCELED);
				finish();
				shouldFinish = false;
				break;
			}

			// The picker lists launcher activities. Its result uses request code 0, which reaches
			// the last branch of onActivityResult, and the extra entry comes back there as an
			// ACTION_CREATE_SHORTCUT intent.
			final Intent pickIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
			startActivityForResult(new Intent(Intent.ACTION_PICK_ACTIVITY)
					.putExtra(Intent.EXTRA_INTENT, pickIntent)
					.putExtra(Intent.EXTRA_TITLE, "Pick application")
					.putStringArrayListExtra(Intent.EXTRA_SHORTCUT_NAME, names)
					.putParcelableArrayListExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icons), 0);
			shouldFinish = false;
			break;

		case Intent.ACTION_CREATE_SHORTCUT:
			final ComponentName component = intent.getComponent();
			// The shortcut targets the same component this intent was sent to and carries no
			// action, so launching it goes through the default branch into handleIntent. For
			// example, a component ending in ".HibernateAndLockScreen" hibernates and locks.
			final Intent shortcutIntent = new Intent(this, getClass()).putExtra("noop-toast", true).setComponent(component);
			final Intent result = new Intent();
			result.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
			try {
				final PackageManager pm = getPackageManager();
				@SuppressLint("WrongConstant") final ActivityInfo activity = pm.getActivityInfo(component, 0);
				result.putExtra(Intent.EXTRA_SHORTCUT_NAME, activity.loadLabel(pm));
				result.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(this, activity.icon));
			} catch (final PackageManager.NameNotFoundException e) { setResult(RESULT_CANCELED); }
			// The shortcut name and icon are added only when the component's ActivityInfo was
			// found.
			setResult(RESULT_OK, result);
			break;

		// HIBERNATE hibernates without locking; SLEEP and a long-press of search also lock the
		// screen.
		case "com.rennotix.greenify.action.HIBERNATE":
			hibernate(true, false);
			break;
		case "com.rennotix.greenify.action.SLEEP":
		case Intent.ACTION_SEARCH_LONG_PRESS:
			hibernate(true, true);
			break;

		case Intent.ACTION_ASSIST:
			// An assist component whose class name ends in ".Nothing" does nothing.
			if (intent.getComponent() == null || (! intent.getComponent().getClassName().endsWith(".Nothing")))
				hibernate(true, true);
			break;

		default:
			// In root mode the intent is handled at once.
			if (! PackageChecker.isNonRootMode(this))
				handleIntent(intent);
			else {
				// Deferred until the window gains focus
				shouldFinish = false;
				pendingIntent = intent;
			}
		}
		// Stays open when a branch is still waiting on a result or a hibernation helper.
		if (shouldFinish) finish();
	}

	@Override public final void startActivityForResult(final Intent intent, final int requestCode) {
		// Any request code other than -1, the value of Activity.RESULT_OK, keeps the activity open
		// so onNewIntent does not finish it before the result arrives.
		if (requestCode != Activity.RESULT_OK) shouldFinish = false;
		super.startActivityForResult(intent, requestCode);
	}

	@Override public final void onActivityResult(int requestCode, int resultCode, final Intent data) {

		if (requestCode == REQUEST_ASSIST) {
			if (resultCode == RESULT_CANCELED && getIntent() != null && Intent.ACTION_ASSIST.equals(getIntent().getAction()))
				getPackageManager().clearPackagePreferredActivities(getPackageName());  // Unset as default Assist app
		} else if (requestCode == REQUEST_HIBERNATE || requestCode == REQUEST_HIBERNATE_AND_LOCK_SCREEN) {
			// A "packages:" data URI passes its scheme-specific part, e.g. "packages:xyz" gives
			// "xyz". A null or empty part, another scheme or missing data each pass null.
			final HibernateResultCallback callback = new HibernateResultCallback(this, 2);
			if (resultCode == RESULT_OK) {
				if (data != null) {
					final Uri uri = data.getData();
					if (uri != null && "packages".equals(uri.getScheme())) {
						final String serialized = uri.getSchemeSpecificPart();
						if (serialized == null || serialized.length() <= 0) callback.apply(null);
						else callback.apply(serialized);
					} else callback.apply(null);
				} else callback.apply(null);
			} else {
				// Other non-OK codes fail without a toast.
				if (resultCode == RESULT_FIRST_USER)
					Toast.makeText(this, getString(R.string.toast_unexpected_internal_error), Toast.LENGTH_SHORT).show();
				else if (resultCode == RESULT_CANCELED)
					Toast.makeText(this, getString(R.string.toast_freeze_failure), Toast.LENGTH_SHORT).show();
			}
			// The screen is forced off whether or not hibernation succeeded.
			if (requestCode == REQUEST_HIBERNATE_AND_LOCK_SCREEN) {
				FirebaseCollectionManager.forceScreenOff(this);
			}
		} else {
			final Intent result = new Intent();
			// From here on the result goes back to the Locale/Tasker host; a cancel or missing
			// data cancels the setting.
			if (resultCode == RESULT_CANCELED || data == null) {
				setResult(RESULT_CANCELED);
			} else if (Intent.ACTION_CREATE_SHORTCUT.equals(data.getAction())) {
				// The picker's extra entry becomes a setting whose bundle holds only the calling
				// package, without any "package" key.
				result.putExtra("com.twofortyfouram.locale.intent.extra.BLURB",
						data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
				final ComponentName caller = getCallingActivity();
				if (caller != null) {
					final Bundle bundle = new Bundle();
					bundle.putString("source", caller.getPackageName());
					result.putExtra("com.twofortyfouram.locale.intent.extra.BUNDLE", bundle);
				} else result.putExtra("com.twofortyfouram.locale.intent.extra.BUNDLE", Bundle.EMPTY);
				setResult(RESULT_OK, result);
			} else {   // Response from the underlying PICK_ACTIVITY
				final PackageManager pm = getPackageManager();
				// Resolves the picked launcher intent to get its label and package name.
				final ResolveInfo resolve = pm.resolveActivity(data, 0);
				if (resolve != null) try {
					final CharSequence appName = resolve.loadLabel(pm);
					final String packageName = resolve.activityInfo.packageName;
					final ApplicationInfo target = pm.getApplicationInfo(packageName, 0);
					// Only Boolean.TRUE accepts the app, so a false or null answer rejects it.
					if (AppHibernator.canHibernate(this, target) == Boolean.TRUE) {
						result.putExtra("com.twofortyfouram.locale.intent.extra.BLURB", appName);
						final Bundle bundle = new Bundle();
						bundle.putString("package", packageName);

						// An alias launch makes this a wake-up setting: the picked app is woken
						// now, and "command"="wakeup" is stored so handleIntent wakes it again
						// when the setting fires.
						if (getIntent().getComponent() != null && ! getClass().getName().equals(getIntent().getComponent().getClassName())) {
							if (PackageChecker.isNonRootMode(this)) {
								Toast.makeText(this, "Sorry, waking up hibernated app requires root or Shizuku mode", Toast.LENGTH_LONG).show();
								setResult(RESULT_CANCELED);
								// This early return runs the same super call and finish() as the
								// shared tail.
								super.onActivityResult(requestCode, resultCode, data);
								finish();
								return;
							}
							AppHibernator.wakeup(getApplicationContext(), PackageUris.buildPackageUri(packageName), false, null);
							bundle.putString("command", "wakeup");
						}
						final ComponentName caller = getCallingActivity();
						// "source" records the calling package whenever one is known.
						if (caller != null) bundle.putString("source", caller.getPackageName());

						result.putExtra("com.twofortyfouram.locale.intent.extra.BUNDLE", bundle);
						setResult(RESULT_OK, result);
					} else {
						Toast.makeText(this, appName + " is ingreenifiable.", Toast.LENGTH_LONG).show();
						setResult(RESULT_CANCELED);
					}
				} catch (final PackageManager.NameNotFoundException ignored) { setResult(RESULT_CANCELED); }
				else setResult(RESULT_CANCELED);
			}
		}
		// Reached by every branch except the early return above, which performs the same two
		// steps.
		super.onActivityResult(requestCode, resultCode, data);
		finish();
	}

	@Override public final void onWindowFocusChanged(final boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Loss of focus is ignored; each gain of focus either runs the deferred intent or
		// finishes.
		if (! hasFocus) return;

		Intent intent = pendingIntent;
		// Cleared before handling, so a later gain of focus does not run the same intent twice.
		pendingIntent = null;
		if (intent != null) {
			shouldFinish = true;
			handleIntent(intent);
			if (shouldFinish) finish();
		} else finish();
	}

	@SuppressWarnings("unchecked")
	public final void handleIntent(final Intent intent) {
		final ComponentName component = intent.getComponent();
		if (component != null && component.getClassName().endsWith(".HibernateAndLockScreen")) {
			hibernate(true, true);
			return;
		}
		final String command = intent.getStringExtra("command");
		if ("wakeup".equals(command)) {
			final String named = intent.getStringExtra("source");
			final String packageName = intent.getStringExtra("package");
			final int user = intent.getIntExtra("user", UserHandles.MY_USER_ID);
			try {
				AppHibernator.wakeup(getApplicationContext(), PackageUris.buildPackageUriWithSerial(user, packageName), true, named);
			} catch (final PackageManager.NameNotFoundException e) {
				// Failure to find the package is reported by toast, not thrown.
				Toast.makeText(this, "Package not found: " + packageName, Toast.LENGTH_LONG).show();
			}
		} else if (command == null) {
			List<Uri> targets = intent.getParcelableArrayListExtra("packages");
			if (targets == null) {
				Uri target = intent.getParcelableExtra("package");
				if (target == null) {
					final String packageName = intent.getStringExtra("package");
					if (! TextUtils.isEmpty(packageName)) target = PackageUris.buildPackageUri(packageName);
				}
				if (target != null) targets = Collections.singletonList(target);
			}
			final boolean silent_on_failure = intent.getBooleanExtra("noop-toast", false);
			if (targets != null) {
				// A false return from the helper keeps the activity open.
				if (! ActivityResultHelper.hibernateApps(this, hibernator, targets, null, true, silent_on_failure, false))
					shouldFinish = false;
			} else hibernate(silent_on_failure, false);
		}
	}

	public final void hibernate(final boolean silent_on_failure, final boolean lock_screen) {
		// Locking needs canWriteSecureSettings. Without it nothing is hibernated: unless
		// AltScreenOff is enabled the user is asked to grant device admin, and with it enabled the
		// call does nothing.
		if (lock_screen && ! FirebaseCollectionManager.canWriteSecureSettings(this)) {
			if (! PreferenceKeys.AltScreenOff.isEnabled(this)) {
				Toast.makeText(this, R.string.toast_need_device_admin, Toast.LENGTH_LONG).show();
				DeviceAdmin.requestDeviceAdmin(this);
			}
		} else if (! ActivityResultHelper.hibernateSelected(this, hibernator, silent_on_failure, lock_screen))
			shouldFinish = false;
	}

	/**
	 * Set in onCreate and closed in onDestroy.
	 */
	public HibernatorClient hibernator;
	/**
	 * Non-null only while a non-root intent waits for window focus.
	 */
	public Intent pendingIntent;
	public boolean shouldFinish;
}
