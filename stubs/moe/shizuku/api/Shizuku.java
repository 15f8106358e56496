// Stand-in for Shizuku's client (served as an AAR, dev.rikka.shizuku:api, but in package rikka.shizuku, not the moe.shizuku.api the
// app imports): only the members this app calls. Shizuku's service is a
// host program; here the process it would start with ADB shell rights is started on this machine, where the device's
// programs are the stand-ins in stubs/bin.
package moe.shizuku.api;

import android.os.IBinder;

import java.io.IOException;

public class Shizuku {
    private static IBinder binder;

    /** Called when Shizuku's service sends its binder to this app's provider. */
    public static void onBinderReceived(final IBinder newBinder, final String packageName) { binder = newBinder; }

    public static boolean pingBinder() { return binder != null && binder.pingBinder(); }

    /**
     * Ignores env and dir and merges stderr, unlike Shizuku's.
     */
    public static Process newProcess(final String[] cmd, final String[] env, final String dir) throws IOException {
        if (! pingBinder()) throw new IllegalStateException("binder haven't been received");
        return new ProcessBuilder(cmd).redirectErrorStream(true).start();
    }
}
