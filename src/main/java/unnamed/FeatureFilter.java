package unnamed;

import android.content.pm.ActivityInfo;
import android.net.Uri;

import java.util.function.Predicate;

/** The app's small predicates, one per kind: 1 a receiver that still gets the connectivity broadcast (its app targets API level 23 or lower), 3 not null, 4 a package marked '@' (a client's), 6 a package URI of this user, 7 a launch intent, 8 a package URI of another user, 12/13/16 a component array or rule, 14 a loaded record, 17 a working app state. */
public final class FeatureFilter implements Predicate<Object> {

    public FeatureFilter(final int kind) { this.kind = kind; }

    @Override public boolean test(final Object value) {
        switch (kind) {
            // Apps targeting API level 24 or higher no longer get the implicit connectivity
            // broadcast in manifest receivers, so only older targets count.
            case 1: return ((ActivityInfo) value).applicationInfo.targetSdkVersion < 24;
            case 3: return value != null;
            // An empty string gives false; a null value throws.
            case 4: return ((String) value).startsWith("@");
            case 6: return PackageUris.isInCurrentUser((Uri) value);
            case 7: return value != null;     // a launch intent was found
            // Negated, so true means the URI has a fragment.
            case 8: return ! PackageUris.hasNoFragment((Uri) value);
            case 12: case 13: case 16: return value != null;     // component arrays, a stored rule (ComponentRuleManager)
            case 14: return value != null;     // a stored prescription record that parsed
            case 17: return ((AppState) value).working;     // an active app (QuickActionNotificationService)
            // Unlisted kinds, such as 2 or 5, throw instead of quietly matching nothing.
            default: throw new UnsupportedOperationException("FeatureFilter kind " + kind);
        }
    }

    public final int kind;
}
