package unnamed;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.os.Process;

import java.util.Collections;
import java.util.function.Supplier;

/** Kind 0: the live wallpaper's package (as a list); 1: the package manager; 2: this user's id. */
public final class ResolverTask implements Supplier {

    public ResolverTask(final BindingSettingsResolver resolver, final int kind) {
        this.resolver = resolver;
        this.kind = kind;
    }

    @Override public Object get() {
        switch (kind) {
            case 0:
                final WallpaperManager wm = WallpaperManager.getInstance(resolver.context);
                // A missing manager or a wallpaper that is not live gives an empty list, never
                // null.
                final WallpaperInfo info = wm == null ? null : wm.getWallpaperInfo();
                return info == null ? Collections.emptyList() : Collections.singletonList(info.getPackageName());
            case 1: return resolver.context.getPackageManager();
            // A UserHandle's hash code is its user id, so this gives the calling user's id.
            default: return Process.myUserHandle().hashCode();
        }
    }

    public final BindingSettingsResolver resolver;
    public final int kind;
}
