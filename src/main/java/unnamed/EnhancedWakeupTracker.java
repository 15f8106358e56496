package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.rennotix.greenify.R;

import java.util.function.Consumer;

/** The wake-up tracker the Greenify framework module runs in the system: available only while the module is active. */
public final class EnhancedWakeupTracker {

	public static FeatureStatus getStatus(final Context context) {
		// With the module active this is ready (code 0). Otherwise it is not supported (code 2)
		// and carries the reason text.
		if (FrameworkState.isActivated()) return FeatureStatus.NONE;
		return new FeatureStatus(2, Boolean.FALSE, context.getText(R.string.feature_requires_framework));
	}

	/** Tells the callback on the main thread whether the tracker runs. */
	public static void queryState(final Context context, final Consumer<Boolean> callback) {
		// Posted even when called on the main thread, so the callback always runs later and never
		// inline.
		new Handler(Looper.getMainLooper()).post(() -> callback.accept(FrameworkState.isActivated()));
	}
}
