/*
 * Rebuilds the package list on every get. It opens a GreenifiedAppStore on owner, loads it,
 * collects one string per stored key, then closes the store. The kind field plays no part in the
 * result.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Collection;
import java.util.function.Supplier;

/** The packages of the greenified apps (whose rules the settings rebuild); every kind gives them. */
public final class GreenifiedPackagesSupplier implements Supplier<Collection<String>> {
	public final Object owner;
	public final int kind;

	public GreenifiedPackagesSupplier(final Object owner, final int kind) {
		this.owner = owner;
		this.kind = kind;
	}

	@Override public final Collection<String> get() {
		// owner must be a Context, or the cast throws ClassCastException.
		final GreenifiedAppStore store = new GreenifiedAppStore((Context) owner);
		store.load();
		final Collection<String> packages = new ArrayList<>();
		// Each key's scheme-specific part is kept: a key of package:a.b yields a.b.
		for (final Uri uri : store.getAll().keySet()) packages.add(uri.getSchemeSpecificPart());
		store.close();
		return packages;
	}
}
