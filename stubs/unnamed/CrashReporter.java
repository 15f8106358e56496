// Stand-in for the crash-report service's client (not served by any registry): only the members this app calls.
package unnamed;

public final class CrashReporter {

    static final CrashReporter INSTANCE = new CrashReporter();

    public final CrashReporterCore core = new CrashReporterCore();
}
