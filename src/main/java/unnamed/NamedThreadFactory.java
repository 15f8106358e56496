/*
 * Thread factory with three naming modes chosen at construction. Modes 0 and 1 create plain
 * threads named with a counter; mode 2 takes threads from the platform default factory and gives
 * each the same fixed name.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    public final Object backing;
    public final int mode;

    public NamedThreadFactory(int i) {
        this.mode = i;
        switch (i) {
            case 1:
                this.backing = new AtomicInteger(1);
                return;
            case 2:
                this.backing = Executors.defaultThreadFactory();
                return;
            default:
                this.backing = new AtomicInteger(0);
                return;
        }
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        switch (this.mode) {
            case 0:
                Thread thread = new Thread(runnable);
                // getAndIncrement is atomic, so threads created at the same time still get
                // distinct numbers. Mode 0 counts from 0 and mode 1 from 1.
                thread.setName("arch_disk_io_" + ((AtomicInteger) this.backing).getAndIncrement());
                return thread;
            case 1:
                return new Thread(runnable, "ModernAsyncTask #" + ((AtomicInteger) this.backing).getAndIncrement());
            default:
                Thread newThread = ((ThreadFactory) this.backing).newThread(runnable);
                newThread.setName("ScionFrontendApi");
                return newThread;
        }
    }
}
