/*
 * Looks up a receiver id in the owner's SharedPreferences, where each id maps to a string set, and
 * returns the record the owner parses as a ReceiverRegistration, or null.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.Set;
import java.util.function.LongFunction;

public final class RuleLookup implements LongFunction<ReceiverRegistration> {

	@Override public final ReceiverRegistration apply(final long rxId) {
		// A missing key yields a null set, which also ends in a null result.
		final String contentId = PreferenceStore.toRxId(rxId);
		final SharedPreferences prefs = owner.prefs;
		final Set<String> content = prefs.getStringSet(contentId, null);

		// Only records not containing this package name are resolved
		if (content != null && ! content.contains(packageName)) {
			for (final String data : content)	// records with package or intent-filter entries are skipped
				if (data.startsWith("package") || data.startsWith("intent-filter"))
					return null;
			return (ReceiverRegistration) owner.parseRecord(rxId, content);
		}

		return null;
	}

	public RuleLookup(final PreferenceStore owner, final String packageName) {
		this.owner = owner;
		this.packageName = packageName;
	}

	public final PreferenceStore owner;
	public final String packageName;
}
