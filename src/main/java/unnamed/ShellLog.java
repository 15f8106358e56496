package unnamed;

/** Switches for the shell runner's logging. */
public final class ShellLog {
	public static boolean enabled = true;
	/**
	 * 0xFFFF lets every type through. Clearing a bit silences that type.
	 */
	public static int logTypes = 0xFFFF;

	static void log(final int type, final String message) {
		if (enabled && (logTypes & type) != 0) android.util.Log.d("Shell", message);
	}
}
