package unnamed;

import com.rennotix.greenify.notification.ui.QuickActionNotificationService;

/** The quick-action service's entry in the shared launcher callback's listeners (PackageChangeCallback). */
public final class PackageListener {

    /**
     * Keeps a strong reference to the service.
     */
    public PackageListener(final QuickActionNotificationService service) {
        this.service = service;
    }

    public final QuickActionNotificationService service;
}
