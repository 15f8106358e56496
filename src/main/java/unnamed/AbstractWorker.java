package unnamed;

import java.util.List;

/** State shared by the root shell: the SELinux answer and the su binary's own info. */
public abstract class AbstractWorker {
	public static Boolean hasSELinux;

	/** @return the su binary's version code ("su -V") when internal, else its name ("su -v"); null if su gives none. */
	public static String getSuInfo(final boolean internal) {
		// The "exit" line ends the shell once the command's output is in.
		final List<String> out = ShellRunner.run(internal ? "su -V" : "su -v", new String[]{"exit"}, false);
		if (out == null) return null;
		// The first line that is not blank, trimmed; if su prints only blank lines, the result is
		// null.
		for (final String line : out) if (! line.trim().isEmpty()) return line.trim();
		return null;
	}
}
