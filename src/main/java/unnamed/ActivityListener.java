package unnamed;

/** Takes the sink that later breadcrumbs go to. */
public interface ActivityListener {
    /**
     * Implementations keep the handler and pass it the breadcrumbs recorded afterwards.
     */
    void registerHandler(BreadcrumbSink handler);
}
