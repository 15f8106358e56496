package unnamed;

import java.io.IOException;
import java.util.List;

/** "dumpsys <service> args": through the service's own shell when given, else through the root shell. */
public final class DumpsysCommand {

    public DumpsysCommand(final ServiceShell shell, final String service, final String[] args) {
        this.shell = shell; this.service = service; this.args = args;
    }

    public boolean run(final OutputReader reader) throws IOException {
        // With a service shell, args go as given and service is not added. The root path joins
        // service and args into one space-separated command line.
        final List<String> output = shell != null ? shell.exec(args)
                : RootShell.runRootCommands("dumpsys " + service + " " + String.join(" ", args));
        // A null from either path becomes an IOException; an empty list still reaches the reader.
        if (output == null) throw new IOException("No output from dumpsys " + service);
        return reader.read(output);
    }

    public final ServiceShell shell;
    public final String service;
    public final String[] args;
}
