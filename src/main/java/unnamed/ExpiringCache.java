package unnamed;

import java.util.concurrent.TimeUnit;

public final class ExpiringCache {

	public final Object source;
	public final TimeUnit unit;

	public ExpiringCache(final Object source, final TimeUnit unit) {
		this.source = source;
		this.unit = unit;
	}
}
