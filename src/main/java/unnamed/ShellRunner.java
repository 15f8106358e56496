package unnamed;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Runs commands within one shell process and collects its output. */
public final class ShellRunner {

	/**
	 * The echo proves the shell reads stdin. The id output shows the uid, which is 0 for root.
	 */
	public static final String[] testCommands = {"echo -BOC-", "id"};

	/**
	 * @param shell the shell to start, "" for su
	 * @return the lines of stdout (and stderr when wanted), or null if the shell could not run or failed without output.
	 */
	public static List<String> run(final String shell, final String[] commands, final boolean wantStderr) {
		// A null or empty shell means su.
		final String command = shell == null || shell.isEmpty() ? "su" : shell;
		ShellLog.log(2, "[" + command + "] " + Arrays.toString(commands));
		try {
			// Split on runs of spaces, so "su -c x" becomes three arguments. Quotes are not
			// honoured.
			final ProcessBuilder builder = new ProcessBuilder(command.split(" +"));
			// Merged stderr lands among the lines. Otherwise it is discarded, so a full stderr
			// pipe cannot stall the shell.
			if (wantStderr) builder.redirectErrorStream(true);
			else builder.redirectError(ProcessBuilder.Redirect.DISCARD);
			final Process process = builder.start();
			try (final OutputStream stdin = process.getOutputStream()) {
				for (final String cmd : commands) stdin.write((cmd + "\n").getBytes(StandardCharsets.UTF_8));
				// The final exit ends the shell, so the read below reaches end of stream.
				stdin.write("exit\n".getBytes(StandardCharsets.UTF_8));
			} catch (final java.io.IOException ignored) {}	// The shell may have quit already.
			final List<String> lines = new ArrayList<>();
			try (final BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
				String line;
				while ((line = reader.readLine()) != null) lines.add(line);
			}
			// Waited for after all output is read, so a full stdout pipe cannot block the shell.
			final int exit = process.waitFor();
			// A failing exit still returns its output when there is any.
			if (exit != 0 && lines.isEmpty()) return null;
			return lines;
		} catch (final Exception e) {
			ShellLog.log(4, "Shell failed: " + e);
			return null;
		}
	}

	/** @return whether the output of {@link #testCommands} shows a working shell (with root when checkForRoot). */
	public static boolean isAvailable(final List<String> output, final boolean checkForRoot) {
		if (output == null) return false;
		boolean echoSeen = false;
		for (final String line : output) {
			// The id line decides. Without checkForRoot any uid will do; with it, only uid=0.
			if (line.contains("uid=")) return ! checkForRoot || line.contains("uid=0");
			if (line.contains("-BOC-")) echoSeen = true;
		}
		// Without an id line, the shell counts as working only if the echo came back.
		return echoSeen;
	}
}
