package unnamed;

import com.rennotix.greenify.GreenifyApplication;
import com.rennotix.greenify.pro.GreenifySettings;

import java.util.function.Supplier;

/** The settings' callback for rebuilding the cut-off rules: a failure shows the incompatible-ROM toast. */
public final class EventRouterTask implements Supplier, RulesCallback {
	public final GreenifySettings settings;

	public EventRouterTask(final GreenifySettings settings) { this.settings = settings; }

	/**
	 * Returns itself, so the supplier and the rules callback are one object.
	 */
	@Override public final Object get() { return this; }

	@Override public final void onResult(final int result) {
		// Only a failure acts, by posting SettingsTask kind 1; success does nothing here.
		if (result == RESULT_FAILED) GreenifyApplication.post(new SettingsTask(settings, 1));
	}
}
