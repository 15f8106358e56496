package unnamed;

import moe.shizuku.api.Shizuku;

/** Whether Shizuku serves privileged commands, and hash capacities for expected sizes. */
public final class Capacity {

	public static boolean isSupported() { return Shizuku.pingBinder(); }

	public static int of(final int expectedSize) { return forSize(expectedSize); }

	public static int forSize(final int expectedSize) {
		// Sized so expectedSize fits under load factor 0.75: 12 gives 17, 2 gives 3.
		return expectedSize < 3 ? expectedSize + 1 : (int) (expectedSize / 0.75f + 1.0f);
	}
}
