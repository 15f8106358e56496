package unnamed;

import android.content.Context;
import android.os.RemoteException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;

import moe.shizuku.api.Shizuku;

/** The shell command of a system service ("cmd service ..."), run with the rights Shizuku grants, or in the root shell without Shizuku. */
public final class PopupHolder {
	public final String service;

	public PopupHolder(final String service) { this.service = service; }

	/** The hidden-items store (SharedHelper kind 0): tags per app in store, and packages always hidden. */
	public PopupHolder(final Context context, final String[] packages) {
		// This instance has no service and only serves as the hidden-items store.
		this.service = null;
		// The preferences file and the store share the same name.
		this.store = new Prefs(null, "analyzer-whitelist", context.getSharedPreferences("analyzer-whitelist", Context.MODE_PRIVATE));
		this.packages = Arrays.asList(packages);
	}

	public Object store;
	public Object packages;

	/** @return whether the command ran and exited with 0 */
	public final boolean exec(final String[] args) {
		try {
			// A failure to run is reported as false instead of thrown.
			return execute(this, args);
		} catch (final RemoteException e) {
			return false;
		}
	}

	public final boolean run(final String... args) { return exec(args); }

	public final void runBatch(final List<String[]> batch) throws RemoteException {
		// Exit codes are ignored; a RemoteException ends the batch, and the later commands never
		// run.
		for (final String[] args : batch) execute(this, args);
	}

	public static boolean execute(final PopupHolder holder, final String[] args) throws RemoteException {
		// Arguments are joined with single spaces and no quoting, e.g. service "svc" with ["a", "b
		// c"] gives "cmd svc a b c".
		final String command = "cmd " + holder.service + " " + joinArgs(args);
		// In the root shell, any non-null result counts as success; the exit code is not read.
		if (! Capacity.isSupported()) return RootShell.runRootCommands(command) != null;
		try {
			// Run through sh -c, so the shell parses the joined string.
			final Process process = Shizuku.newProcess(new String[]{"sh", "-c", command}, null, null);
			try (final BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
				while (reader.readLine() != null) ;	// Drained, so the command never blocks on its output.
			}
			// The wait comes after draining, so a full output pipe cannot stall it.
			return process.waitFor() == 0;
		} catch (final Exception e) {
			// Any failure, interruption included, becomes a RemoteException that names the
			// command.
			throw (RemoteException) new RemoteException(command + ": " + e).initCause(e);
		}
	}

	public static String joinArgs(final String[] args) { return String.join(" ", args); }
}
