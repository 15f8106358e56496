package unnamed;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/** Dumps a system service ("dumpsys service args") through the root shell into a parser. */
public final class ServiceDumper {
	public final String service;
	public final String[] args;
	public long timeout;

	public ServiceDumper(final String service, final String[] args) {
		this.service = service;
		this.args = args;
	}

	/** @return false if the dump gave nothing within the timeout */
	public boolean dump(final UsageStatsDumpParser parser) throws Exception {
		// With no args, service "usagestats" gives "dumpsys usagestats". Otherwise the args
		// follow, joined by spaces.
		final String command = "dumpsys " + service + (args.length == 0 ? "" : " " + String.join(" ", args));
		// timeout must be set first: at 0, get times out at once unless the result is already
		// done. A timeout does not stop the root command.
		final List<String> lines = CompletableFuture.supplyAsync(() -> RootShell.runRootCommands(command)).get(timeout, TimeUnit.MILLISECONDS);
		// null means the shell could not run.
		if (lines == null) return false;
		for (final String line : lines) parser.parse(line);
		return true;
	}
}
