package unnamed;

/** One process as ProcessDetailsBuilder.build() makes it. */
public final class ProcessDetails {
    public final int pid;
    public final int importance;
    public final String processName;
    public final boolean defaultProcess;

    /**
     * Stores the four values as given; importance stays the raw number that was passed.
     */
    public ProcessDetails(final int pid, final int importance, final String processName, final boolean defaultProcess) {
        this.pid = pid;
        this.importance = importance;
        this.processName = processName;
        this.defaultProcess = defaultProcess;
    }
}
