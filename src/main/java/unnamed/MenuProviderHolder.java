package unnamed;

/** A registered menu provider. */
public final class MenuProviderHolder {
    public final MenuProvider provider;

    /**
     * Wraps one provider, which cannot be replaced after construction.
     */
    public MenuProviderHolder(final MenuProvider provider) { this.provider = provider; }
}
