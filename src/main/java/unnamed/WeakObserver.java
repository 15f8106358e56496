package unnamed;

import androidx.databinding.BaseObservable;

/** Watches one observable for a binding's local field and asks for a rebind when it changes. */
public final class WeakObserver implements Runnable {
    public final BindingUtils binding;
    public final int localFieldId;
    public Object target;

    public WeakObserver(BindingUtils binding, int localFieldId) {
        this.binding = binding;
        this.localFieldId = localFieldId;
    }

    public final void register(Object observable) {
        // target is set before the callback is added, so a change fired at once still finds it.
        target = observable;
        ((BaseObservable) observable).addOnPropertyChangedCallback(this);
    }

    public final void unregister() {
        // A second call does nothing, because target is already null.
        if (target != null) ((BaseObservable) target).removeOnPropertyChangedCallback(this);
        target = null;
    }

    @Override
    public final void run() {
        // A change arriving after unregister is ignored. A rebind is asked only when onFieldChange
        // reports the field matters.
        if (target != null && binding.onFieldChange(target, localFieldId, 0)) binding.requestRebind();
    }
}
