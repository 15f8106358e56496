package unnamed;

/** Measurement features that may be turned on. */
public enum MeasurementFlags {
    /**
     * Each constant only marks a feature; none carries a value.
     */
    RESET_ON_SESSION_TIMEOUT, LOG_APP_IN_BACKGROUND, LOG_SESSION_REFERRER
}
