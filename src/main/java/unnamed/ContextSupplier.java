/*
 * A Supplier whose result depends on mode. Mode 0 lists the current syncs, mapped and filtered.
 * Mode 1 builds a BindingSettingsResolver. Every other mode returns AppLoader's load result.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.function.Supplier;
import java.util.stream.Collectors;

public final class ContextSupplier implements Supplier {
    public final int mode;
    public final Context context;

    public ContextSupplier(final Context context, final int mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public final Object get() {
        switch(this.mode) {
            case 0:
                final PackageManager pm = context.getPackageManager();
                // Each current sync is mapped with SyncInfoMapper mode 0, kept only if
                // FeatureFilter mode 3 accepts it, and collected into a list.
                return ContentResolver.getCurrentSyncs().stream().map(new SyncInfoMapper(pm, 0)).filter(new FeatureFilter(3)).collect(Collectors.toList());
            case 1:
                return new BindingSettingsResolver(context);
            default: return new AppLoader(context).load();
        }
    }
}
