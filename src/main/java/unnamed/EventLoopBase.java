package unnamed;

/** An event loop that runs on a thread of its own (ThreadElement). */
public abstract class EventLoopBase {
    public abstract Thread getThread();
}
