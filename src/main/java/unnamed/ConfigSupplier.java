/*
 * Singleton Provider whose get returns the value of a ValueSupplier, routed through
 * DoubleCheck.provider and cast to ConfigValue.
 */
package unnamed;

public final class ConfigSupplier implements Provider {
    public static final ConfigSupplier INSTANCE = new ConfigSupplier();
    public final Provider provider = DoubleCheck.provider(new SupplierProvider(new ValueSupplier()));

    @Override
    public final Object get() {
        return (ConfigValue) provider.get();
    }
}
