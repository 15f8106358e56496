package unnamed;

import android.os.Bundle;

/** Saves instance state into the given bundle. */
public interface InstanceStateSaver {
	/**
	 * Writes into the bundle the caller passes in; nothing is returned.
	 */
	void onAnalyticsEvent(Bundle outState);
}
