// Stand-in for the crash-report service's client (served as an AAR, com.google.firebase:firebase-crashlytics; the app calls its internals as classes of package unnamed, which no served class is): only the members this app calls.
package unnamed;

public final class CrashReporterProvider {

    public static CrashReporter get() { return CrashReporter.INSTANCE; }
}
