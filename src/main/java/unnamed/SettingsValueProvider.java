/*
 * Supplier whose kind decides what it reads from the resolver's Android context. Kind 0 gives the
 * current live wallpaper's package and kind 2 the ContentResolver. Kind 1 gives a BindingEntry for
 * the input-method settings screen, and any other kind gives the packages of all enabled input
 * methods. The list kinds return an empty list when the service or its data is missing, never
 * null.
 */
package unnamed;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

public final class SettingsValueProvider implements Supplier {
    public SettingsValueProvider(BindingSettingsResolver context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final Object get() {
        switch (kind) {
        case 0:
            BindingSettingsResolver wallpaperResolver = this.context;
            Intrinsics.checkNotNull(wallpaperResolver, "");
            Object wallpaperService = wallpaperResolver.context.getSystemService("wallpaper");
            // A missing service, or one of an unexpected type, is treated as null and falls
            // through to the empty list.
            WallpaperManager wallpaperManager = wallpaperService instanceof WallpaperManager ? ((WallpaperManager)wallpaperService) : null;
            if(wallpaperManager != null) {
                WallpaperInfo wallpaperInfo = wallpaperManager.getWallpaperInfo();
                // getWallpaperInfo returns null for a static wallpaper, so only a live wallpaper
                // yields a package name.
                if(wallpaperInfo != null) {
                    String packageName = wallpaperInfo.getPackageName();
                    return packageName == null ? Collections.emptyList() : Collections.singletonList(packageName);
                }
            }
            return Collections.emptyList();
        case 1:
            BindingSettingsResolver labelResolver = this.context;
            Intrinsics.checkNotNull(labelResolver, "");
            // The entry's supplier reuses this resolver with kind 3, so the enabled input-method
            // list is read only when the entry asks for it, not now.
            return new BindingEntry("input_method_binding_label", "android.settings.INPUT_METHOD_SETTINGS", new SettingsValueProvider(labelResolver, 3));
        case 2:
            BindingSettingsResolver contentResolverSource = this.context;
            Intrinsics.checkNotNull(contentResolverSource, "");
            return contentResolverSource.context.getContentResolver();
        default:
            BindingSettingsResolver inputResolver = this.context;
            Intrinsics.checkNotNull(inputResolver, "");
            Object inputService = inputResolver.context.getSystemService("input_method");
            InputMethodManager inputMethodManager = inputService instanceof InputMethodManager ? ((InputMethodManager)inputService) : null;
            if(inputMethodManager != null) {
                List enabledMethods = inputMethodManager.getEnabledInputMethodList();
                if(enabledMethods != null) {
                    // Gives one package name per enabled method, in the manager's order, and two
                    // methods from the same package give duplicate names.
                    ArrayList packageNames = new ArrayList(enabledMethods.size());
                    for(Object method: enabledMethods) {
                        packageNames.add(((InputMethodInfo)method).getPackageName());
                    }
                    return packageNames;
                }
            }
            return Collections.emptyList();
        }
    }

    public final BindingSettingsResolver context;
    public final int kind;
}
