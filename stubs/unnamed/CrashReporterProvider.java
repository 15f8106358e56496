// Stand-in for the crash-report service's client (not served by any registry): only the members this app calls.
package unnamed;

public final class CrashReporterProvider {

    public static CrashReporter get() { return CrashReporter.INSTANCE; }
}
