package unnamed;

import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/** Runs a system service's dump command ("dumpsys <service> args") in-process, for a privileged app. */
public final class ServiceShell {

    public ServiceShell(final IBinder binder) { this.binder = binder; }

    public List<String> exec(final String... args) throws IOException {
        if (binder == null) throw new UnsupportedOperationException("Service not found");
        final ParcelFileDescriptor[] pipe = ParcelFileDescriptor.createPipe();
        try {
            // The system service writes while this reads below: a dump larger than the pipe holds would otherwise block it for good.
            binder.dumpAsync(pipe[1].getFileDescriptor(), args);
        } catch (final RemoteException e) { throw new IOException(e); }
        finally { pipe[1].close(); }
        final List<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(pipe[0].getFileDescriptor())))) {
            for (String line; (line = reader.readLine()) != null; ) lines.add(line);
        } finally { pipe[0].close(); }
        return lines;
    }

    public final IBinder binder;
}
