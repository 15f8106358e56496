package unnamed;

import java.util.function.Supplier;

/** Gets a model of a class from a store, made by the factory when the store has none. */
public final class ModelProvider {

    public ModelProvider(final ViewModelHolder store, final Supplier factory) {
        this.store = store;
        this.factory = factory;
    }

    public final Object get(final Class type) {
        // Keyed by the class's full name, so a store holds one model per class.
        return store.computeIfAbsent(type.getName(), name -> factory.get());
    }

    public final Object getModel(final KotlinClassRef ref, final String key) {
        // ref is not used; the key alone decides which model is returned.
        return store.computeIfAbsent(key, name -> factory.get());
    }

    public final ViewModelHolder store;
    public final Supplier factory;
}
