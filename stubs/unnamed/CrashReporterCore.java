// Stand-in for the crash-report service's client (not served by any registry): only the members this app calls.
package unnamed;

public final class CrashReporterCore {

    public final long startTime = System.currentTimeMillis();
    public final CrashController controller = new CrashController();
}
