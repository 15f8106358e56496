package unnamed;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.HandlerThread;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Follows the event log through "logcat -b events" for the tags in tagNames and hands each line,
 * on its own thread, to a SharedHelper log listener that passes it to payload.
 */
public final class TaskQueue {

    public HandlerThread thread;
    /** set on the queue's worker thread */
    public final ThreadLocal<Boolean> isWorkerThread = new ThreadLocal<>();
    public List tagNames;
    public Object payload;
    public volatile Process process;

    /** Runs on the calling thread until logcat ends. */
    public void run() {
        final List<String> command = new ArrayList<>();
        command.add("logcat");
        command.add("-b");
        command.add("events");
        command.add("-v");
        command.add("tag");
        // -T 1 starts at the last buffered line, so older events are not replayed.
        command.add("-T");
        command.add("1");
        command.add("-s");
        // Each tag at info level; -s silences all other tags.
        for (final Object tag : tagNames) command.add(tag + ":I");
        // Only a thread that was never started is started, since starting a thread twice throws.
        if (thread.getState() == Thread.State.NEW) thread.start();
        final Handler handler = new Handler(thread.getLooper());
        final SharedHelper listener = new SharedHelper(this, thread);
        try {
            // Errors are merged into the output, so logcat's own messages also reach the listener
            // as lines.
            process = new ProcessBuilder(command).redirectErrorStream(true).start();
            try (final BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    final String event_line = line;
                    // Empty lines are dropped; posting keeps the lines in read order.
                    if (! line.isEmpty()) handler.post(() -> listener.appendLog(event_line));
                }
            }
            final int code = process.waitFor();
            // Posted after every line, so the exit code arrives last.
            handler.post(() -> listener.onExit(code));
        } catch (final IOException | InterruptedException e) {
            // A failure to start or read, or an interruption, ends with flush(0) instead of
            // onExit.
            handler.post(() -> listener.flush(0));
        }
    }

    public void stop() {
        // A local copy, since process is set from the thread running run.
        final Process p = process;
        if (p != null) p.destroy();
        // getLooper is null when the thread never started or has ended; quitSafely still delivers
        // the messages already due.
        if (thread.getLooper() != null) thread.quitSafely();
    }

    /** The font-metadata role (TaskRunnable case 9, unused): a typeface with its metadata. */
    public TaskQueue(final Typeface typeface, final Object metadata) {
        this.typeface = typeface;
        this.metadata = metadata;
    }

    public TaskQueue() {}

    public Typeface typeface;
    public Object metadata;
}
