package unnamed;

/** Base of the app's file providers; files are served by openFile alone. */
public abstract class BaseFileProvider extends BaseProvider {}
