/*
 * Immutable value holding the data collection modes for performance and crashlytics plus a session
 * sampling rate, with value-based equality, hashing and a readable string form.
 */
package unnamed;

public final class DataCollectionStatus {
    public final DataCollectionMode performance;
    public final DataCollectionMode crashlytics;
    public final double sessionSamplingRate;

    public DataCollectionStatus(DataCollectionMode performance, DataCollectionMode crashlytics, double sessionSamplingRate) {
        this.performance = performance;
        this.crashlytics = crashlytics;
        this.sessionSamplingRate = sessionSamplingRate;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DataCollectionStatus)) {
            return false;
        }
        DataCollectionStatus status = (DataCollectionStatus) other;
        // Modes are compared by reference; the rate uses Double.compare, so two NaN rates count as
        // equal while 0.0 and -0.0 do not, matching Double.hashCode below.
        if (this.performance != status.performance || this.crashlytics != status.crashlytics || Double.compare(this.sessionSamplingRate, status.sessionSamplingRate) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines as (performance hash * 31 + crashlytics hash) * 31 + rate hash; a null mode
        // throws here.
        int hashCode = this.performance.hashCode() * 31;
        int result = this.crashlytics.hashCode();
        return Double.hashCode(this.sessionSamplingRate) + ((hashCode + result) * 31);
    }

    @Override
    public final String toString() {
        return "DataCollectionStatus(performance=" + this.performance + ", crashlytics=" + this.crashlytics + ", sessionSamplingRate=" + this.sessionSamplingRate + ')';
    }
}
