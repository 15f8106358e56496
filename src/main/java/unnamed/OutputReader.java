package unnamed;

import java.util.List;

/** Collects a command's output lines and has its handler judge them. */
public final class OutputReader {

    public interface Handler { boolean handle(List<String> lines); }

    public OutputReader(final List<String> lines, final Handler handler) { this.lines = lines; this.handler = handler; }

    public boolean read(final List<String> output) {
        // Lines accumulate across calls, so the handler always sees all output so far.
        lines.addAll(output);
        return handler.handle(lines);
    }

    public final List<String> lines;
    public final Handler handler;
}
