/*
 * Immutable value that holds three readings taken at startup: the epoch time, the elapsed realtime
 * and the uptime. Equality, hashing and the string form all cover all three fields.
 */
package unnamed;

public final class StartupTime {
    @Override
    public final boolean equals(final Object object) {
        if (object == this) return true;
        if (! (object instanceof StartupTime)) return false;
        final StartupTime startupTime = (StartupTime) object;
        // Two instances are equal only when all three longs match exactly.
        return epochMillis == startupTime.epochMillis && elapsedRealtime == startupTime.elapsedRealtime && uptimeMillis == startupTime.uptimeMillis;
    }

    @Override
    public final int hashCode() {
        final long l1 = epochMillis;
        final long l2 = elapsedRealtime, l3 = uptimeMillis;
        // Each long is folded to an int by xoring its high and low halves. The results are then
        // mixed in field order as ((h1 ^ 1000003) * 1000003 ^ h2) * 1000003 ^ h3, with int
        // overflow wrapping.
        return (int) (l3 >>> 32 ^ l3) ^ ((((int) (l1 ^ (l1 >>> 32))) ^ 1000003) * 1000003 ^ (int) (l2 ^ (l2 >>> 32))) * 1000003;
    }

    @Override
    public final String toString() { return "StartupTime{epochMillis=" + epochMillis + ", elapsedRealtime=" + elapsedRealtime + ", uptimeMillis=" + uptimeMillis + '}'; }

    public StartupTime(final long epochMillis, final long elapsedRealtime, final long uptimeMillis) {
        this.epochMillis = epochMillis;
        this.elapsedRealtime = elapsedRealtime;
        this.uptimeMillis = uptimeMillis;
    }

    public final long epochMillis;
    public final long elapsedRealtime, uptimeMillis;
}
