package unnamed;

import java.lang.ref.WeakReference;

/** A weak reference to a binding, listening to an observable until unregistered. */
public abstract class ObservableReference extends WeakReference<DataBindingBase> {

    /**
     * Once the binding is garbage-collected, this reference is enqueued on
     * DataBindingBase.referenceQueue.
     */
    public ObservableReference(final DataBindingBase binding) { super(binding, DataBindingBase.referenceQueue); }

    public abstract void unregister();
}
