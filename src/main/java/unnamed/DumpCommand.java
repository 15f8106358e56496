package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Timer;
import java.util.TimerTask;

/** "dumpsys <service>" run by this app (which holds DUMP), its lines fed to a filter; stopped after timeout ms. */
public final class DumpCommand {

    public DumpCommand(final String service) { this.service = service; }

    public final void run(final LineFilter filter) throws IOException {
        final Process process = new ProcessBuilder("dumpsys", service).redirectErrorStream(true).start();
        final Timer timer = new Timer(true);
        // The timer is a daemon so it never holds the VM open. A timeout of 0 kills the process at
        // once, and a negative one throws.
        timer.schedule(new TimerTask() { @Override public void run() { process.destroy(); } }, timeout);
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            // A filter returning false stops reading early; the destroy below then ends the
            // process.
            for (String line; (line = reader.readLine()) != null; ) if (! filter.accepts(line)) break;
        } finally {
            // Runs on success or exception, so neither the timer nor the process outlives run.
            timer.cancel();
            process.destroy();
        }
    }

    public final String service;
    public int timeout;
}
