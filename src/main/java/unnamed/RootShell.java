package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public abstract class RootShell {

	static {
		ShellLog.enabled = false;
		ShellLog.logTypes &= ~6;
	}

	/**
	 * Simply run given commands within single shell.
	 * For "root" cases, use {@link #runRootCommands(String...)} instead, which supports special command context for SELinux.
	 *
	 * @return the output of these commands, or {@code null} if the shell gave no result or none of the commands produced output.
	 */
	public static List<String> execCommands(final String command, final String... commands) {
		if (commands.length == 0) return Collections.emptyList();
		if (commands.length == 1) return ShellRunner.run(command, commands, true);
		// If there're more than one commands, ensures that at least one of them (the last one for us) is executable
		final int cmdLen = commands.length;
		final String[] allCmds = Arrays.copyOf(commands, cmdLen + 1);
		allCmds[cmdLen] = "echo ' '"; // The second last one (the last real command) could be non-existent.
		final List<String> stdout = ShellRunner.run(command, allCmds, true);
		if (stdout == null) return null;
		if (stdout.isEmpty()) {
			// Retry the commands one by one and collect whatever output they give.
			boolean success = false;
			for (final String cmd : commands) {
				final List<String> oneCmdOutput = ShellRunner.run(command, new String[]{cmd}, true);
				if (oneCmdOutput == null) continue;
				if (!oneCmdOutput.isEmpty()) {
					success = true;
					stdout.addAll(oneCmdOutput);
				}
			}
			return success ? stdout : null;
		}
		return stdout.subList(0, stdout.size() - 1);    // Leave out the outcome line of "echo ' '"
	}

	public static String suCommand;

	public static final String[] defaultArgs = {};

	/**
	 * Run command within `root` shell, with special command context if available, e.g. special SuperSU option for SELinux.
	 *
	 * @return the output of these commands, see {@link #execCommands(String, String...)}.
	 */
	@SuppressWarnings("SpellCheckingInspection")
	public static List<String> runRootCommands(final String... commands) {
		if (suCommand == null) {
			String newSuCmd = "";
			final boolean enforcing;
			synchronized (AbstractWorker.class) {
				if (AbstractWorker.hasSELinux == null) {
					// Whether SELinux is enforcing, from sysfs first, then from the hidden SELinux API
					Boolean enforced = null;
					if (new File("/sys/fs/selinux/enforce").exists()) {
						try {
							final InputStream stream = new FileInputStream("/sys/fs/selinux/enforce");
							try {
								enforced = stream.read() == '1';
							} finally {
								stream.close();
							}
						} catch (final Exception ignored) {}
					}
					if (enforced == null) {
						try {
							final Class<?> seLinux = Class.forName("android.os.SELinux");
							enforced = (Boolean) seLinux.getMethod("isSELinuxEnforced").invoke(seLinux.newInstance());
						} catch (final Exception e) {
							enforced = Boolean.TRUE;
						}
					}
					AbstractWorker.hasSELinux = enforced == null ? Boolean.FALSE : enforced;
				}
				enforcing = AbstractWorker.hasSELinux;
			}
			if (enforcing) {
				final String name = AbstractWorker.getSuInfo(false);
				final String version = AbstractWorker.getSuInfo(true);
				if (name != null && version != null && name.endsWith("SUPERSU") && Integer.valueOf(version) >= 190) {
					final String context = String.format(Locale.ENGLISH, "u:r:%s:s0", "system_app");
					newSuCmd = "su --context " + context;
				}
			}
			suCommand = newSuCmd;
		}
		return execCommands(suCommand, commands);
	}

	public static boolean isRooted() { return ShellRunner.isAvailable(ShellRunner.run("", ShellRunner.testCommands, false), true); }

	public static final String[] suPaths = {"/sbin", "/system/bin", "/system/xbin", "/data/local/xbin", "/data/local/bin",
			"/system/sd/xbin", "/system/bin/failsafe", "/data/local"};
}
