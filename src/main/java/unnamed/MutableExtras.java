/*
 * Extras map that starts as a copy of another extras set, and is empty by default.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class MutableExtras extends BaseExtras {

	public MutableExtras() {
		this(ExtrasDefaults.EMPTY);
	}

	public MutableExtras(final BaseExtras initialExtras) {
		super(1);
		Checks.checkNotNull(initialExtras, "initialExtras");
		// Copies every entry of initialExtras into this instance's map.
		map.putAll(initialExtras.map);
	}

	/**
	 * Returns the entry stored under METAKEY, or null when there is none.
	 */
	@Nullable public final Object getValue() {
		return map.get(ExtrasKeys.METAKEY);
	}
}
