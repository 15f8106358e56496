/*
 * Shows a full-screen dimming overlay window that holds a small prompt text, driven by "SHOW" and
 * "CLEAR" start intents. onCreate builds one set of layout params and a window context, and every
 * later SHOW reuses them. With a static window token it uses an accessibility overlay; without one
 * it needs draw-over-apps permission, and otherwise stays dormant with null params. The prompt
 * view is added on the first SHOW and updated on later ones, and onDestroy removes it. Each SHOW
 * outcome is reported by a broadcast to registered receivers only.
 */
package com.rennotix.greenify.utils;

import static android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND;
import static android.view.WindowManager.LayoutParams.FLAG_IGNORE_CHEEK_PRESSES;
import static android.view.WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;
import static android.view.WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
import static android.view.WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
import static android.view.WindowManager.LayoutParams.ROTATION_ANIMATION_JUMPCUT;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.rennotix.greenify.R;

import unnamed.ColorResolver;
import unnamed.EventLogger;
import unnamed.GuardianService;
import unnamed.LoggerProvider;
import unnamed.PromptTextView;

public class Dimmer extends Service {

	@Override public final IBinder onBind(final Intent intent) {
		return null;
	}

	@Override public final void onCreate() {
		super.onCreate();

		// sWindowToken is read only here, so setting it after the service is created has no effect
		// until the next creation.
		final IBinder token = sWindowToken;
		WindowManager.LayoutParams params;
		if (token != null) {
			params = new WindowManager.LayoutParams(-1, -1, WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY,
					FLAG_DIM_BEHIND | FLAG_LAYOUT_IN_SCREEN | FLAG_LAYOUT_NO_LIMITS | FLAG_IGNORE_CHEEK_PRESSES | FLAG_LAYOUT_INSET_DECOR,
					PixelFormat.TRANSPARENT);
			// dimAmount 1 fully darkens what lies behind the window, and screen brightness 0.01
			// drops the backlight to near its minimum while the overlay is shown.
			params.dimAmount = 1;
			params.screenBrightness = 0.01f;
			params.buttonBrightness = 0;
			params.rotationAnimation = ROTATION_ANIMATION_JUMPCUT;
			params.gravity = Gravity.START | Gravity.BOTTOM;
			params.token = token;
			// The -1 width and height passed above are replaced by the current window bounds, for
			// example 1080x2400 on such a screen.
			final Rect current_metrics_size = getSystemService(WindowManager.class).getCurrentWindowMetrics().getBounds();
			params.width = current_metrics_size.width();
			params.height = current_metrics_size.height();
		} else if (! Settings.canDrawOverlays(this)) params = null;     // Stay dormant without overlay permission.
		else {
			params = new WindowManager.LayoutParams(-1, -1, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
					FLAG_DIM_BEHIND | FLAG_LAYOUT_IN_SCREEN | FLAG_LAYOUT_NO_LIMITS | FLAG_IGNORE_CHEEK_PRESSES | FLAG_LAYOUT_INSET_DECOR,
					PixelFormat.TRANSPARENT);
			params.buttonBrightness = 0;
			params.dimAmount = 1;
			params.screenBrightness = 0.01f;
			params.rotationAnimation = ROTATION_ANIMATION_JUMPCUT;
			params.gravity = Gravity.START | Gravity.BOTTOM;
			final Rect current_metrics_size = getSystemService(WindowManager.class).getCurrentWindowMetrics().getBounds();
			params.width = current_metrics_size.width();
			params.height = current_metrics_size.height();
		}

		mLayoutParams = params;
		// The window context needs a window type even when params are null, so it falls back to
		// the application overlay type; windowManager is therefore never left unset.
		windowManager = (mDisplayContext = createWindowContext(getSystemService(WindowManager.class).getDefaultDisplay(),
				params != null ? params.type : WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, null))
				.getSystemService(WindowManager.class);
	}

	@Override public final void onDestroy() {
		if (promptView != null) {		// Clear prompt
			removeViewSafely(promptView, "clear");
			promptView = null;
		}
		super.onDestroy();
	}

	@Override public final int onStartCommand(final Intent intent, final int flags, final int startId) {
		((EventLogger) LoggerProvider.get()).writeLog(Log.INFO, "Dimmer.onStartCommand(" + (intent != null ? intent.toUri(0) : null) + ")");
		// clearCategory starts this service with startForegroundService, so the notification is
		// posted on every start, including the CLEAR and null-intent paths.
		GuardianService.showForegroundNotification(this);
		if (intent == null) {	// Intent can be null when restarted by the system.
			stopSelf(startId);
			return START_NOT_STICKY;
		}

		if ("CLEAR".equals(intent.getAction())) {
			// CLEAR stops the service when no category was recorded, when the intent has none, or
			// when it contains the recorded one. A CLEAR for a different category is ignored.
			if (mCategory == null || intent.getCategories() == null || intent.getCategories().contains(mCategory))
				stopSelf(startId);

		} else if ("SHOW".equals(intent.getAction())) {
			// Null params mean there was no token and no overlay permission at creation, so SHOW
			// can only fail.
			if (mLayoutParams == null) {
				stopSelf(startId);
				sendBroadcast(new Intent("com.rennotix.greenify.action.DIMMER_FAILED").addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY));
				return START_NOT_STICKY;
			}
			// Extra flags are OR-ed into the shared params, so they build up across SHOW calls and
			// are never cleared.
			mLayoutParams.flags |= intent.getIntExtra("flags", 0);

			// Use undocumented user activity timeout for target screen off.
			if (intent.getBooleanExtra("screen_off", false)) {
				// Both fields are hidden and set by reflection. The 5000L is a user activity
				// timeout in milliseconds.
				ReflectionHandles.layoutInputFeatures.set(mLayoutParams, 4);	// Disable user activity
				ReflectionHandles.layoutUserActivityTimeout.set(mLayoutParams, 5000L);
			}

			// Only the first category is kept. With several categories, which one comes first
			// depends on the set's iteration order.
			mCategory = intent.getCategories() != null ? intent.getCategories().stream().findFirst().orElse(null) : null;
			final WindowManager.LayoutParams params = mLayoutParams;
			final String prompt = intent.getStringExtra("prompt");
			if (promptView == null) {
				final TextView view = new PromptTextView(this, mDisplayContext);
				view.setTextColor(ColorResolver.getColor(this, R.color.dim_mask_prompt));
				view.setText(prompt);
				view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
				view.setGravity(Gravity.START | Gravity.BOTTOM);
				try {
					// If adding the window fails, the service stops and reports DIMMER_FAILED
					// instead of DIMMER_SHOWN.
					windowManager.addView(view, params);
				} catch (final RuntimeException e) {
					((EventLogger) LoggerProvider.get()).logException("Failed to show dim mask", e);
					stopSelf(startId);
					sendBroadcast(new Intent("com.rennotix.greenify.action.DIMMER_FAILED").addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY));
					return START_NOT_STICKY;
				}
				promptView = view;
				sendBroadcast(new Intent("com.rennotix.greenify.action.DIMMER_SHOWN").addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY));
			} else {
				promptView.setText(prompt);
				windowManager.updateViewLayout(promptView, params);
			}
		}
		return START_NOT_STICKY;
	}

	/**
	 * A Runnable stored as the view's tag is treated as a pending callback and is removed from the
	 * view's handler first. The view is detached only if it is still attached, and any runtime
	 * failure is logged with the usage label, such as "Failed to clear".
	 */
	public final void removeViewSafely(final View view, final String usage) {
		try {
			final Object view_tag = view.getTag();
			if (view_tag instanceof Runnable) {
				final Handler handler = view.getHandler();
				if (handler != null) handler.removeCallbacks((Runnable) view_tag);
			}
			if (view.isAttachedToWindow()) windowManager.removeView(view);
		} catch (final RuntimeException e) {
			((EventLogger) LoggerProvider.get()).logException("Failed to " + usage, e);
		}
	}

	public WindowManager.LayoutParams mLayoutParams;
	public Context mDisplayContext;
	public WindowManager windowManager;
	public TextView promptView;
	public String mCategory;

	public static IBinder sWindowToken;

	/**
	 * The category is sent as the intent's category, which onStartCommand matches against the one
	 * recorded by the last SHOW.
	 */
	public static void clearCategory(final Context context, final String category) {
		((EventLogger) LoggerProvider.get()).writeLog(Log.INFO, "Dimmer.clear(category=" + category + ")");
		context.startForegroundService(new Intent(context, Dimmer.class)
				.setAction("CLEAR").addCategory(category));
	}
}
