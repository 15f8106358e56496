/*
 * Runs one deferred call on the measurement service held by the client, and the kind picks which
 * call. Kind 0 sets a conditional user property from a Bundle, stamped with the task's timestamp.
 * Kind 1 installs an event interceptor, and any other kind registers an event listener.
 */
package unnamed;

import android.os.Bundle;

public final class AppMeasurementTask extends MeasurementTask {
    public AppMeasurementTask(MeasurementClient client, Object argument, int kind) {
        super(client, true);
        this.kind = kind;
        this.owner = client;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // The argument is cast to the type the kind expects, so a kind that does not match the
        // argument's actual type fails with a ClassCastException when the task runs.
        switch(this.kind) {
        case 0: {
            MeasurementService service = this.owner.service;
            CounterBase.checkNotNull(service);
            // The timestamp is inherited from MeasurementTask and is never set in this class.
            service.setConditionalUserProperty(((Bundle)this.argument), this.timestamp);
            return;
        }
        case 1: {
            MeasurementService service = this.owner.service;
            CounterBase.checkNotNull(service);
            service.setEventInterceptor(((EventListenerProxy)this.argument));
            return;
        }
        default: {
            MeasurementService service = this.owner.service;
            CounterBase.checkNotNull(service);
            service.registerOnMeasurementEventListener(((EventListenerProxy)this.argument));
        }
        }
    }

    public final int kind;
    public final MeasurementClient owner;
    public final Object argument;
}
