package unnamed;

import android.content.pm.PackageInfo;

import java.util.function.Predicate;

/** A rule that matches a component of the package: kind 0 its services, 1 its receivers, 2 its activities. */
public final class PackageInfoFilter implements Predicate<ReceiverRegistration> {
    public final PackageInfo info;
    public final int kind;

    public PackageInfoFilter(final PackageInfo info, final int kind) {
        this.info = info;
        this.kind = kind;
    }

    @Override public boolean test(final ReceiverRegistration registration) {
        // Kinds other than 0 and 1 fall through to activities. These arrays are null unless the
        // PackageInfo was fetched with the matching flag.
        return ComponentRuleManager.hasMatch(registration, kind == 0 ? info.services : kind == 1 ? info.receivers : info.activities);
    }
}
