package unnamed;

import android.content.Context;

import com.rennotix.greenify.CleanerService;

/** Work posted after the wake-up tracker recorded starts; 4: the automatic hibernation takes the woken apps again. */
public final class ContextTask implements Runnable {

    public ContextTask(final Context context, final int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override public void run() {
        // The kind is ignored here; every instance only makes sure the service is started.
        CleanerService.ensureStarted(context);
    }

    /**
     * Equality uses the kind alone and ignores the context, so two tasks of one kind are equal.
     */
    @Override public boolean equals(final Object o) {
        return o instanceof ContextTask && ((ContextTask) o).kind == kind;
    }

    @Override public int hashCode() { return kind; }

    public final Context context;
    public final int kind;
}
