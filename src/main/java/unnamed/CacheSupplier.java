package unnamed;

import android.content.pm.PackageInfo;

import java.util.List;
import java.util.function.Supplier;

/** The installed packages with their components of one kind (the PackageManager GET_ flag: 1 activities, 2 receivers, 4 services). */
public final class CacheSupplier implements Supplier<List<PackageInfo>> {
    public final ComponentRuleManager manager;
    public final int flags;

    public CacheSupplier(final ComponentRuleManager manager, final int flags) {
        this.manager = manager;
        this.flags = flags;
    }

    /**
     * Queries the package manager on every get; flags limit which components are filled in.
     */
    @Override public List<PackageInfo> get() { return manager.context.getPackageManager().getInstalledPackages(flags); }
}
