package unnamed;

import android.os.Bundle;

/** The analytics listener of the measurement SDK (owner). */
public final class AnalyticsListenerImpl implements AnalyticsListener {
    public final MeasurementSdk owner;

    public AnalyticsListenerImpl(final MeasurementSdk owner) { this.owner = owner; }

    /**
     * Events are queued on the owner as "_ae" with origin "app", not logged right away.
     */
    @Override public final void onAnalyticsEvent(final Bundle bundle) { owner.enqueue(new LogEventTask(owner, null, "app", "_ae", bundle, true, true)); }
}
