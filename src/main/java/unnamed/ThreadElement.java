/*
 * An event-loop element bound to a thread given at construction, which getThread returns.
 */
package unnamed;

public final class ThreadElement extends EventLoopBase {
    @Override
    public final Thread getThread() { return this.thread; }

    public ThreadElement(Thread thread) {
        this.thread = thread;
    }

    public final Thread thread;
}
