// Stand-in for the crash-report service's client (served as an AAR, com.google.firebase:firebase-crashlytics; the app calls its internals as classes of package unnamed, which no served class is): a task run by the worker.
package unnamed;

import java.util.concurrent.Callable;

public final class TaskAdapter implements Callable<Object> {

    private final Runnable task;

    public TaskAdapter(final Runnable task, final int kind) { this.task = task; }

    @Override public Object call() { task.run(); return null; }
}
