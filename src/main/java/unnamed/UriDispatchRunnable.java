/*
 * Holds a fragment, a URI and a mode so a confirmGreenify call can be queued as a Runnable and run
 * later.
 */
package unnamed;

import android.net.Uri;

/** Runs {@link AppListFragment#confirmGreenify(Uri)} for the given URI. */
public final class UriDispatchRunnable implements Runnable {
    public final AppListFragment target;
    public final int mode;
    public final Uri uri;

    public UriDispatchRunnable(final AppListFragment target, final Uri uri, final int mode) {
        this.mode = mode;
        this.target = target;
        this.uri = uri;
    }

    @Override public final void run() {
        // Every mode value, 0 or any other, reaches the same confirmGreenify(uri) call.
        switch (mode) {
            case 0:
                target.confirmGreenify(uri);
                break;
            default:
                target.confirmGreenify(uri);
                break;
        }
    }
}
