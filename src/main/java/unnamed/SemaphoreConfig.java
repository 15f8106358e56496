/*
 * Semaphore tuning values are read from system properties, and four named marker symbols are
 * created, all once when the class is initialized.
 */
package unnamed;

public abstract class SemaphoreConfig {
    public static final int maxSpinCycles;

    public static final SuspendSymbol PERMIT_STATE;

    public static final SuspendSymbol TAKEN_STATE;

    public static final SuspendSymbol BROKEN_STATE;

    public static final SuspendSymbol CANCELLED_STATE;

    public static final int segmentSize;
    static {
        // The default is 100 spin cycles when the property is absent. Since the field is static
        // final, changing the property after class load has no effect.
        maxSpinCycles = CounterBase.readIntProperty("kotlinx.coroutines.semaphore.maxSpinCycles", 100, 0, 0, 12);
        PERMIT_STATE = new SuspendSymbol(6, "PERMIT");
        TAKEN_STATE = new SuspendSymbol(6, "TAKEN");
        BROKEN_STATE = new SuspendSymbol(6, "BROKEN");
        CANCELLED_STATE = new SuspendSymbol(6, "CANCELLED");
        // The default segment size is 16, and like the spin count it is fixed at class
        // initialization.
        segmentSize = CounterBase.readIntProperty("kotlinx.coroutines.semaphore.segmentSize", 16, 0, 0, 12);
    }
}
