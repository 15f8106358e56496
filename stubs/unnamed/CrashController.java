// Stand-in for the crash-report service's client (not served by any registry): only the members this app calls.
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CrashController {

    public final ExecutorService worker = Executors.newSingleThreadExecutor();
}
