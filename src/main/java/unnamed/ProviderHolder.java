/*
 * Singleton Provider. Its delegate is built once in the constructor by wrapping a ProviderSource
 * in a ProviderWrapper and passing that to DialogFactory.wrap. get forwards to the delegate and
 * casts the result to ProxyType.
 */
package unnamed;

public final class ProviderHolder implements Provider {
    public static final ProviderHolder INSTANCE = new ProviderHolder();

    public final Provider delegate;

    @Override
    public final Object get() {
        return (ProxyType) delegate.get();
    }

    public ProviderHolder() {
        ProviderSource source = new ProviderSource();
        ProviderWrapper wrapper = new ProviderWrapper(source);
        this.delegate = DialogFactory.wrap(wrapper);
    }
}
