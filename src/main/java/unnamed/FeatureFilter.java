package unnamed;

import android.net.Uri;

import java.util.function.Predicate;

/** The app's small predicates, one per kind: 8 is a package URI of another user. */
public final class FeatureFilter implements Predicate<Object> {

    public FeatureFilter(final int kind) { this.kind = kind; }

    @Override public boolean test(final Object value) {
        switch (kind) {
            case 8: return ! PackageUris.hasNoFragment((Uri) value);
            default: throw new UnsupportedOperationException("FeatureFilter kind " + kind);
        }
    }

    public final int kind;
}
