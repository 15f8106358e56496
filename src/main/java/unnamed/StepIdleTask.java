package unnamed;

import com.rennotix.greenify.DozeService;

/** Starts the running DozeService's chain of idle steps (the ordered STEP_IDLE broadcast) at the given step. */
public class StepIdleTask implements Runnable {

    public StepIdleTask(final int step) { this.step = step; }

    @Override public void run() {
        final DozeService service = (DozeService) ManagedService.instances.get(DozeService.class);
        // Without a running DozeService there is nothing to step.
        if (service == null) return;
        // step goes out as the initial result code. A SecurityException on sending is ignored, and
        // the chain then never starts.
        try { service.sendOrderedBroadcast(DozeService.STEP_IDLE_INTENT, null, service.stepReceiver, null, step, null, null); }
        catch (final SecurityException ignored) {}
    }

    public final int step;
}
