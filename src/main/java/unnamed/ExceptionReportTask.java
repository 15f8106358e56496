/*
 * Records a caught throwable as an "error" event for the current session. It does nothing while an
 * uncaught exception is being handled or when there is no session.
 */
package unnamed;

public final class ExceptionReportTask implements Runnable {
    public final EventDispatcher crashHandler;
    public final long timestamp;
    public final Throwable throwable;
    public final Thread thread;

    public ExceptionReportTask(EventDispatcher crashHandler, long j, Throwable th, Thread thread) {
        this.crashHandler = crashHandler;
        this.timestamp = j;
        this.throwable = th;
        this.thread = thread;
    }

    @Override
    public final void run() {
        EventDispatcher crashHandler = this.crashHandler;
        UncaughtHandlerState state = crashHandler.uncaughtState;
        // Skip while an uncaught exception is being handled
        if (state == null || !state.handlingException.get()) {
            // Integer division drops the remainder, so a timestamp of 12345 is stored as 12.
            long j = this.timestamp / 1000;
            String sessionId = crashHandler.getCurrentSessionId();

            // With no current session the event is dropped, not queued.
            if (sessionId == null) return;
            Throwable t = throwable;
            Thread th = thread;
            // The last argument passes false for every event recorded through this path.
            crashHandler.eventLogger.persistEvent(t, th, sessionId, "error", j, false);
        }
    }
}
