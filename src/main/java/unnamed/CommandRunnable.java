package unnamed;

/** Runs one command in the root shell; kind 0 is the only kind called. */
public final class CommandRunnable implements Runnable {
	public final int kind;
	public final String command;

	public CommandRunnable(final int kind, final String command) {
		this.kind = kind;
		this.command = command;
	}

	@Override public final void run() {
		// The kind is ignored, and the output returned by runRootCommands is discarded.
		RootShell.runRootCommands(command);
	}
}
