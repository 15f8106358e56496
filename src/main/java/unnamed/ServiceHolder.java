/*
 * Process-wide holder for a ProvidedService. It wraps a ServiceSource in a ProviderWrapper and
 * passes that to DialogFactory.memoize, and getService casts whatever that delegate returns.
 * requireService fetches the service and throws a NullPointerException if it is null.
 */
package unnamed;

public final class ServiceHolder implements Provider {

  public ServiceHolder() {
    ServiceSource source = new ServiceSource();
    ProviderWrapper wrapper = new ProviderWrapper(source);
    this.delegate = DialogFactory.memoize(wrapper);
  }

  public static void requireService() {
    INSTANCE.getService().getClass();
  }

  @Override public final ProvidedService getService() {
    return (ProvidedService) delegate.getService();
  }

  public static final ServiceHolder INSTANCE = new ServiceHolder();
  public final Provider delegate;
}
