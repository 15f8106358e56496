/*
 * Activity callbacks that feed an AppLifecycleTracker. Each post-start raises its started count,
 * and the first start while pendingStart is set dispatches ON_START and clears the flag. Each
 * post-resume forwards to onResumed.
 */
package unnamed;

import android.app.Activity;

public final class ProcessLifecycleCallbacks extends ActivityLifecycleAdapter {
    final AppLifecycleTracker owner;

    public ProcessLifecycleCallbacks(AppLifecycleTracker owner) {
        this.owner = owner;
    }

    @Override
    public void onActivityPostStarted(Activity activity) {
        Checks.checkNotNullParameter(activity, "activity");
        AppLifecycleTracker tracker = this.owner;
        tracker.startedCount = tracker.startedCount + 1;
        // With the count at 2 or more, no event is sent.
        if (this.owner.startedCount == 1 && this.owner.pendingStart) {
            this.owner.lifecycleRegistry.handleLifecycleEvent(Event.ON_START);
            this.owner.pendingStart = false;
        }
    }

    @Override
    public void onActivityPostResumed(Activity activity) {
        Checks.checkNotNullParameter(activity, "activity");
        this.owner.onResumed();
    }
}
