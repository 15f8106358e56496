package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/** The measurement session state. */
public final class MeasurementPrefs {

    /** A session expires after 30 minutes without activity. */
    public boolean isSessionExpired(final long now) {
        // 1800000 ms is 30 minutes. The test is strict, so exactly 30 minutes idle is not yet
        // expired.
        return now - lastActivityTime.get() > 1800000L;
    }

    public final AtomicBoolean startNewSession = new AtomicBoolean();
    /**
     * Starts at 0, so before any activity a large now reads as expired.
     */
    public final AtomicLong lastActivityTime = new AtomicLong();
    public final AtomicReference<String> sessionReferrer = new AtomicReference<>();
}
