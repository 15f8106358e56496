package unnamed;

import android.net.Uri;

/** Runs {@link UriHandler#confirmGreenify(Uri)} for the given URI. */
public final class UriDispatchRunnable implements Runnable {
    public final UriHandler target;
    public final int mode;
    public final Uri uri;

    public UriDispatchRunnable(final UriHandler target, final Uri uri, final int mode) {
        this.mode = mode;
        this.target = target;
        this.uri = uri;
    }

    /**
     * Every mode value runs the same call, so mode does not change the outcome.
     */
    @Override public final void run() {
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
