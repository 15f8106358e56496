// Stand-in for the crash-report service's client (not served by any registry): only the members this app calls.
package unnamed;

public final class CrashController {

    public final BackgroundWorker worker = new BackgroundWorker();
}
