package unnamed;

// Library internal (crash-log file filter) named only by a static of SharedHelper that nothing reads.
public final class PrefixFilter {

    /**
     * kind is accepted but not stored.
     */
    public PrefixFilter(final int kind) {}
}
