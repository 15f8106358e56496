package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** "deviceidle force-idle" succeeded when it says so; otherwise the forced state is undone ("unforce"). */
public final class ForceIdleOutputHandler implements OutputReader.Handler {

    public ForceIdleOutputHandler(final ServiceShell shell) { this.shell = shell; }

    @Override public boolean handle(final List<String> lines) {
        // Any line with this prefix counts as success; later lines are not read.
        for (final String line : lines) if (line.startsWith("Now forced in to")) return true;
        // Without that line the forced state is undone; the unforce output is accepted unread and
        // an IOException is swallowed, so false is still returned.
        try { new DumpsysCommand(shell, "deviceidle", new String[] { "unforce" }).run(new OutputReader(new ArrayList<>(), output -> true)); }
        catch (final IOException ignored) {}
        return false;
    }

    public final ServiceShell shell;
}
