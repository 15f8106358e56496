package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.rennotix.greenify.HibernationRestrictedService;

/**
 * Receivers of HibernationRestrictedService: 0 the dimmer state, 1 a package force-stopped, 2 the
 * screen turned off.
 */
public final class HibernationReceiver extends BroadcastReceiver {

    public HibernationReceiver(final HibernationRestrictedService service, final int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override public void onReceive(final Context context, final Intent intent) {
        switch (kind) {
            case 0:	// The settings page opens once the dimmer is shown, or without it if it failed.
                service.launchSettingsForPackage();
                return;
            case 1: {
                final Uri data = intent.getData();
                // Without a package URI there is nothing to match.
                if (data == null) return;
                final String pkg = data.getSchemeSpecificPart();
                // Removes every pending URI of that package; a stop of a package that isn't
                // pending is ignored.
                if (! service.pendingPackages.removeIf(uri -> pkg.equals(PackageUris.getPackageName(uri)))) return;
                // The retry count starts over for the next package.
                service.retryCount = 0;
                // The service ends once no package is left; otherwise the next settings page
                // opens.
                if (service.pendingPackages.isEmpty()) service.stopSelf();
                else service.launchSettingsForPackage();
                return;
            }
            // Any other kind, including screen-off (2), stops the service.
            default: service.stopSelf();
        }
    }

    public final HibernationRestrictedService service;
    public final int kind;
}
