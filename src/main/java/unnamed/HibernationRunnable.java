/*
 * Two-step task for HibernationRestrictedService chosen by mode. Mode 0 restores the keyguard,
 * clears the "Hyber.NR" category through Dimmer, and schedules mode 1 on the service's main
 * handler one second later. Any other mode calls AccessibilityDispatcher.setServiceEnabled with
 * false for the service.
 */
package unnamed;

import com.rennotix.greenify.AccessibilityDispatcher;
import com.rennotix.greenify.HibernationRestrictedService;
import com.rennotix.greenify.utils.Dimmer;

public final class HibernationRunnable implements Runnable {
    public final int mode;
    public final HibernationRestrictedService service;

    public HibernationRunnable(HibernationRestrictedService hibernationRestrictedService, int i) {
        this.mode = i;
        this.service = hibernationRestrictedService;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HibernationRestrictedService hibernationRestrictedService = this.service;
        switch (this.mode) {
            case 0:
                hibernationRestrictedService.keyguardHelper.restoreKeyguard();
                Dimmer.clearCategory(hibernationRestrictedService, "Hyber.NR");
                hibernationRestrictedService.mainHandler.postDelayed(new HibernationRunnable(hibernationRestrictedService, 1), 1000L);
                return;
            default:
                // getClass() serves only as a null check on the service.
                hibernationRestrictedService.getClass();
                AccessibilityDispatcher.setServiceEnabled(hibernationRestrictedService, false);
                return;
        }
    }
}
