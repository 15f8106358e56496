package unnamed;

// Library internal (crash-log file order) named only by a static of SharedHelper that nothing reads.
public final class FileComparator {

    public FileComparator(final int kind) {}
}
