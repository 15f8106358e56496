package unnamed;

import android.content.pm.ProviderInfo;

import java.util.function.Predicate;

/** Kind 0: a provider (of a running sync) belongs to the package. */
public final class ProviderPredicate implements Predicate<Object> {

    public ProviderPredicate(final int kind, final String pkg) {
        this.kind = kind;
        this.pkg = pkg;
    }

    @Override public boolean test(final Object value) {
        // Each value must be a ProviderInfo or the cast throws, and pkg must not be null.
        return pkg.equals(((ProviderInfo) value).packageName);
    }

    public final int kind;
    public final String pkg;
}
