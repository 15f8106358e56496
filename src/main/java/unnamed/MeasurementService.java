package unnamed;

/** The measurement service's parts: its stored state, log, event logger and flags. */
public final class MeasurementService {

    public MeasurementService(final EventLogger eventLogger) {
        this.eventLogger = eventLogger;
    }

    public static void ensurePrefs(final MeasurementPrefs prefs) { ensureComponent(prefs); }

    public static void ensureLogger(final MeasurementLogger logger) { ensureComponent(logger); }

    /**
     * Throws rather than returning, so callers can use the component right after the check.
     */
    public static void ensureComponent(final Object component) {
        if (component == null) throw new IllegalStateException("Component not created");
    }

    public boolean isEnabled() { return enabled; }

    public ActivityTracker activityTracker() { return tracker; }

    /** The screen last reported, dropped when a session times out. */
    public static final class ActivityTracker {
        public Object current;

        /**
         * The next reported screen then has no previous one to follow.
         */
        public void reset() { current = null; }
    }

    public final MeasurementPrefs prefs = new MeasurementPrefs();
    public final MeasurementLogger logger = new MeasurementLogger();
    public final EventLogger eventLogger;
    /**
     * The shared SessionFlagsHolder.INSTANCE, not a copy per service.
     */
    public final SessionFlagsHolder config = SessionFlagsHolder.INSTANCE;
    private final ActivityTracker tracker = new ActivityTracker();
    /**
     * On from construction; isEnabled only reads this field.
     */
    public boolean enabled = true;
}
