package unnamed;

/** Basic component types. */
public enum ComponentType {
	/**
	 * Declaration order fixes each ordinal(); reordering changes those values.
	 */
	SERVICE, BROADCAST, ACTIVITY;
}
