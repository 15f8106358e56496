package unnamed;

import android.content.ComponentName;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/** Kind 0: the packages of the components in a secure setting (a ':'-separated component list). */
public final class SettingsListLoader implements Supplier {

    public SettingsListLoader(final BindingSettingsResolver resolver, final String key, final int kind) {
        this.resolver = resolver;
        this.key = key;
        this.kind = kind;
    }

    @Override public Object get() {
        final List<String> packages = new ArrayList<>();
        final String value = Settings.Secure.getString(resolver.context.getContentResolver(), key);
        // A setting that is missing yields an empty list, never null.
        if (value == null) return packages;
        // For example, "a.b/.S:c.d/e.T" gives [a.b, c.d]. An empty string gives one empty item.
        for (final String item : value.split(":")) {
            final ComponentName component = ComponentName.unflattenFromString(item);
            // Items that are not component names are kept as they are. kind is unused.
            packages.add(component != null ? component.getPackageName() : item);
        }
        return packages;
    }

    public final BindingSettingsResolver resolver;
    public final String key;
    public final int kind;
}
