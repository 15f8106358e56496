package unnamed;

import android.database.DataSetObserver;

import com.rennotix.greenify.pro.GreenifySettings;

/** Kind 0: the settings lists changed; once per resume the settings are synced again with the system state. */
public final class AdapterDataObserver extends DataSetObserver {
	public final Object owner;
	public final int kind;

	public AdapterDataObserver(final Object owner, final int kind) {
		this.owner = owner;
		this.kind = kind;
	}

	@Override public final void onChanged() {
		final GreenifySettings settings = (GreenifySettings) owner;
		// A null or false resumed skips the sync; clearing it before the run allows one sync per
		// resume.
		if (! Boolean.TRUE.equals(settings.resumed)) return;
		settings.resumed = Boolean.FALSE;
		settings.deferredTask.run();
	}
}
