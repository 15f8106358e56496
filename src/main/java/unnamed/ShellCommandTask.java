package unnamed;

import android.os.AsyncTask;

import java.util.List;

/** Runs one command in the root shell off the main thread. */
public final class ShellCommandTask extends AsyncTask<Void, Void, List<String>> {
	public final String command;

	public ShellCommandTask(final String command) { this.command = command; }

	@Override protected final List<String> doInBackground(final Void... ignored) {
		// Runs on the AsyncTask worker thread, because the root command blocks until it ends.
		return RootShell.runRootCommands(command);
	}
}
