package unnamed;

import java.util.List;

/** "deviceidle enable" prints nothing when already enabled; only an error line is a failure. */
public final class EnableOutputHandler implements OutputReader.Handler {
    @Override public boolean handle(final List<String> lines) {
        // One error line fails the whole output; empty output counts as success.
        for (final String line : lines) if (line.startsWith("Unknown") || line.contains("Exception") || line.contains("Permission Denial")) return false;
        return true;
    }
}
