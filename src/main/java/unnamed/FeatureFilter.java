package unnamed;

import android.net.Uri;

import java.util.function.Predicate;

/** The app's small predicates, one per kind: 6 is a package URI of the current user, 8 of another user, 14 a
 * loaded record. */
public final class FeatureFilter implements Predicate<Object> {

    public FeatureFilter(final int kind) { this.kind = kind; }

    @Override public boolean test(final Object value) {
        switch (kind) {
            case 6: return PackageUris.isCurrentUser((Uri) value);
            case 8: return ! PackageUris.hasNoFragment((Uri) value);
            case 14: return value != null;     // a stored prescription record that parsed
            default: throw new UnsupportedOperationException("FeatureFilter kind " + kind);
        }
    }

    public final int kind;
}
