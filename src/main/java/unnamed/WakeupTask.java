package unnamed;

import com.rennotix.greenify.wakeup.WakeupMonitor;

/** Work of the wake-up tracker off its main thread: 0 stops reading the event log, 1 reads it, 2 installs the rules files. */
public final class WakeupTask implements Runnable {

    public WakeupTask(final WakeupMonitor monitor, final int kind) {
        this.monitor = monitor;
        this.kind = kind;
    }

    @Override public void run() {
        switch (kind) {
            // Every kind other than 0 and 1 installs the rules files.
            case 0:
                monitor.eventProcessor.stop();
                return;
            case 1:
                monitor.eventProcessor.run();
                return;
            default:
                // grx.xml is installed only after gib.xml succeeds; a failure leaves it untouched.
                if (BlockerRules.installRulesFile(monitor, BlockerRules.getRulesFile("gib.xml")))
                    BlockerRules.installRulesFile(monitor, BlockerRules.getRulesFile("grx.xml"));
        }
    }

    public final WakeupMonitor monitor;
    public final int kind;
}
