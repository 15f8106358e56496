/*
 * Suspend lambda that sets or removes one preference key in a preference store and then passes the
 * store to the updater's apply. invoke builds a fresh copy bound to the store through create and
 * runs its body at once. invokeSuspend writes value under key, or removes the key when value is
 * null.
 */
package unnamed;

public final class KeyUpdateCoroutine extends SuspendBlock implements BinaryFunction {
    public KeyUpdateCoroutine(Object value, PreferenceKey key, PreferenceUpdater owner, ContinuationHandle continuation) {
        this.value = value;
        this.key = key;
        this.owner = owner;
        super(2, continuation);
    }

    @Override
    public final Object invoke(Object store, Object continuation) {
        ((KeyUpdateCoroutine)this.create(((ContinuationHandle)continuation), ((PreferenceStore)store))).invokeSuspend(UnitValue.INSTANCE);
        return UnitValue.INSTANCE;
    }

    @Override
    public final ContinuationHandle create(ContinuationHandle continuation, Object receiver) {
        KeyUpdateCoroutine coroutine = new KeyUpdateCoroutine(this.value, this.key, this.owner, continuation);
        coroutine.receiver = receiver;
        return coroutine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ThemeChecks.throwOnFailure(result);
        PreferenceStore store = (PreferenceStore)this.receiver;
        PreferenceKey targetKey = this.key;
        Object newValue = this.value;
        // A null value means delete: the store is made mutable first and the key is then removed
        // from its entries map, while a non-null value goes through put.
        if(newValue != null) {
            store.getClass();
            Checks.checkNotNull(targetKey, "key");
            store.put(targetKey, newValue);
        }
        else {
            store.getClass();
            Checks.checkNotNull(targetKey, "key");
            store.ensureMutable();
            store.entries.remove(targetKey);
        }
        // apply runs on both paths, always after the change has been made.
        PreferenceUpdater.apply(this.owner, store);
        return UnitValue.INSTANCE;
    }

    public Object receiver;
    public final Object value;
    public final PreferenceKey key;
    public final PreferenceUpdater owner;
}
