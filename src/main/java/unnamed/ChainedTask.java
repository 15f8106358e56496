package unnamed;

import com.rennotix.greenify.GreenifyApplication;

import java.util.function.Consumer;
import java.util.function.Supplier;

/** Kind 8: takes the producer's value here (a background thread) and hands a non-null one to the consumer on the main thread. */
public final class ChainedTask implements Runnable {
    public ChainedTask(final int kind, final Supplier producer, final Consumer consumer) {
        this.kind = kind;
        this.producer = producer;
        this.consumer = consumer;
    }

    @Override public void run() {
        // Runs on the calling thread; a null value ends the chain with no call.
        final Object value = producer.get();
        // The consumer is handed to GreenifyApplication.post, not called here.
        if (value != null) GreenifyApplication.post(() -> consumer.accept(value));
    }

    public final int kind;
    public final Supplier producer;
    public final Consumer consumer;
}
