package unnamed;

import android.app.Service;

/** Installing the rules files: a failure is logged; the service (if any) stops when done. */
public final class RulesInstaller implements RulesCallback {
    public final Service service;

    public RulesInstaller(final Service service) { this.service = service; }

    @Override public void onResult(final int result) {
        // RESULT_INSTALLED is an intermediate step, so the service keeps running until the final
        // result.
        if (result == RESULT_INSTALLED) return;
        if (result == RESULT_FAILED) {
            final EventLogger logger = (EventLogger) LoggerProvider.get();
            new EventBuilder(logger, "rules_install_failed").send();
        }
        // Both success and failure end here. A null service means there is nothing to stop.
        if (service != null) service.stopSelf();
    }
}
