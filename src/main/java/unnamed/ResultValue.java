package unnamed;

/** Creation extras of a view model: the application, if known. */
public final class ResultValue {
    public Object application;

    /**
     * Null until application is set.
     */
    public final Object getApplication() { return application; }
}
