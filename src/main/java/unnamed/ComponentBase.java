package unnamed;

import android.os.Looper;

/** A part of the measurement service, run on its worker thread. */
public abstract class ComponentBase {

    public ComponentBase(final MeasurementService service) {
        this.service = service;
    }

    public final void checkWorkerThread() {
        // Rejects only the main thread. Any other thread passes, not just the worker thread.
        if (Looper.myLooper() == Looper.getMainLooper()) throw new IllegalStateException("Call expected from worker thread");
    }

    public final void checkInitialized() {
        // service is final, so this fails only when the instance was constructed with null.
        if (service == null) throw new IllegalStateException("Not initialized");
    }

    public final MeasurementService service;
}
