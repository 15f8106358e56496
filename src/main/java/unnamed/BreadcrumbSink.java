package unnamed;

/** Where analytics breadcrumbs go: the crash reporter's log. */
public final class BreadcrumbSink {
    public final CrashReporterCore reporter;

    /**
     * Holds the reporter only; nothing is logged at construction.
     */
    public BreadcrumbSink(final CrashReporterCore reporter) { this.reporter = reporter; }
}
