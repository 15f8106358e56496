package unnamed;

import java.util.concurrent.ScheduledExecutorService;

/** Watches a shell process and ends its pending command when it hangs or dies. */
public abstract class ShellWatchdog {

    /**
     * Subclasses decide when the pending command ends and which result goes to its callback.
     */
    public abstract void notifyResult(Object command, int result, Object callback);

    public abstract void onWatchdogStopped();

    public ScheduledExecutorService executor;
    public int watchdogTimeout;
    public int watchdogCount;
    public Process process;
    public String shell;
    public Object pendingCommand;
    public Object pendingCallback;
    public boolean closed;
}
