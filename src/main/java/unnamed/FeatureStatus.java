package unnamed;

/** Whether a feature applies on this device (null: not at all), whether it can be used now, and why not. */
public final class FeatureStatus {

	public final Boolean supported;
	public final boolean active;
	public final CharSequence reason;

	public FeatureStatus(final Boolean supported, final boolean active, final CharSequence reason) {
		this.supported = supported;
		this.active = active;
		this.reason = reason;
	}

	public boolean isAvailable() { return Boolean.TRUE.equals(supported); }

	public boolean isActive() { return isAvailable() && active; }
}
