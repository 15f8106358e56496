package unnamed;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

/** What TaskRunnable case 20 collects from the log while rules are deployed: the marker seen, and the install failures. Nothing starts it. */
public final class RulesDeployService extends Service {
    public final CompletableFuture<Void> logStarted = new CompletableFuture<>();
    public final List<Pair<String, String>> logEntries = new ArrayList<>();

    /**
     * Returning null means no client can bind. logStarted can complete only once; later
     * completions have no effect.
     */
    @Override public IBinder onBind(final Intent intent) { return null; }
}
