package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;

import com.rennotix.greenify.CleanerService;
import com.rennotix.greenify.wakeup.WakeupMonitor;

/** OK of the "greenify this app?" dialog; kind 0 from a GREENIFY request, 1 from a launch naming a package. */
public final class GreenifyConfirmListener implements DialogInterface.OnClickListener {
    public GreenifyConfirmListener(final AppListFragment fragment, final Uri app, final int kind) {
        this.fragment = fragment;
        this.app = app;
        this.kind = kind;
    }

    @Override public void onClick(final DialogInterface dialog, final int which) {
        final Activity activity = fragment.getActivity();
        // Nothing happens if the fragment is detached or confirmGreenify returns false; only then
        // are the services started.
        if (activity == null || ! fragment.confirmGreenify(app)) return;
        CleanerService.ensureStarted(activity);
        WakeupMonitor.toggleService(activity);
    }

    public final AppListFragment fragment;
    public final Uri app;
    /**
     * kind is stored but not read in onClick.
     */
    public final int kind;
}
