package unnamed;

import android.app.AppOpsManager;
import android.content.Context;

/** Access to the app ops service (ready once StateTask has prepared it). */
public final class AppOpsAccess {
    public AppOpsAccess(final Context context) {
        // The service is looked up on first use, not at construction.
        this.appOpsManager = new LazyValue<>(() -> context.getSystemService(AppOpsManager.class));
    }

    public boolean ready;
    public final LazyValue<AppOpsManager> appOpsManager;
}
