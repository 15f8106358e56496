package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.UserHandle;

import com.rennotix.greenify.notification.ui.QuickActionNotificationService;
import com.rennotix.greenify.wakeup.WakeupMonitor;

import java.util.HashMap;
import java.util.Set;

/** A receiver whose owner and handling depend on kind (2: shared preferences changed elsewhere, 7: quick-action package restarts, 11: quick-action screen changes, 10: the wake-up tracker's package changes). */
public final class ScreenOffReceiver extends BroadcastReceiver {

    /**
     * The owner's type must match kind: SharedHelper for 2, QuickActionNotificationService for 7,
     * UpdateScheduler for 11, WakeupMonitor for any other kind. A mismatch throws
     * ClassCastException on the first broadcast.
     */
    public ScreenOffReceiver(final Object owner, final int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override public void onReceive(final Context context, final Intent intent) {
        switch (kind) {
            // The clear is posted to the helper's handler, so the cache is only touched on that
            // handler's thread.
            case 2: {
                // Another process changed a preferences file: the cached wrappers are dropped, so getPrefs reads it anew.
                final SharedHelper helper = (SharedHelper) owner;
                ((Handler) helper.tertiary).post(() -> ((HashMap) helper.secondary).clear());
                break;
            }
            case 7:     // The quick-action service: a force-stopped (hibernated) app leaves the lists.
                ((QuickActionNotificationService) owner).refreshNotifications();
                return;
            case 11:    // The quick-action refresh schedule follows the screen.
                ((UpdateScheduler) owner).onScreenChanged(Intent.ACTION_SCREEN_ON.equals(intent.getAction()));
                return;
            // Every kind not listed above is handled as the wake-up tracker.
            default: {
                final WakeupMonitor monitor = (WakeupMonitor) owner;
                final String action = intent.getAction();
                // Broadcasts without an action are ignored.
                if (action == null) return;
                switch (action) {
                    case "com.rennotix.greenify.action.PACKAGE_HIBERNATED":
                    case Intent.ACTION_PACKAGE_RESTARTED:
                        // The stopped app's next process start is the wake-up to record.
                        if (intent.getData() == null) return;
                        // The uid extra picks the user, so the same package stopped in two
                        // profiles gives two distinct uris. A missing uid maps to user 0.
                        final Uri uri = PackageUris.buildPackageUriForUser(intent.getData().getSchemeSpecificPart(),
                                UserHandle.getUserHandleForUid(intent.getIntExtra(Intent.EXTRA_UID, 0)));
                        // Uris that the kind 10 filter rejects are never tracked.
                        if (! new ShortcutFilter(monitor, 10).test(uri)) return;
                        monitor.pendingStarts.add(uri);
                        break;
                    case Intent.ACTION_PACKAGE_ADDED:
                    case Intent.ACTION_PACKAGE_CHANGED:
                    case Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE:
                        // Installed components changed, so every action is resolved again.
                        for (final Set actions : monitor.resolvedActions) actions.clear();
                        break;
                }
            }
        }
    }

    public final Object owner;
    public final int kind;
}
