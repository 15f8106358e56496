package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

/** Enabled state of this app's components. */
public final class ComponentStates {

	/** @return true when the component is enabled, explicitly or by its manifest default */
	public static boolean isEnabled(final Context context, final Class<?> component) {
		final PackageManager pm = context.getPackageManager();
		final ComponentName name = new ComponentName(context, component);
		final int state = pm.getComponentEnabledSetting(name);
		// An explicit setting wins. Only DEFAULT falls back to the manifest value.
		if (state != PackageManager.COMPONENT_ENABLED_STATE_DEFAULT) return state == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
		try {
			// Looked up as a service, and found even when disabled. A component that is not a
			// service gives false.
			return pm.getServiceInfo(name, PackageManager.MATCH_DISABLED_COMPONENTS).enabled;
		} catch (final PackageManager.NameNotFoundException e) { return false; }
	}
}
