/*
 * Builds a fixed list of five system binding kinds: notification ranker, notification listener,
 * accessibility, wallpaper and condition provider. Each entry pairs a system string resource name
 * with a settings action and a loader for the currently enabled list. resolveBinding checks
 * whether a setting name is in an entry's enabled list and, if it is, returns that entry's label
 * resource ID from the "android" package together with the entry's action. The package manager,
 * user ID and system resources are wrapped in LazyValue holders instead of being fetched in the
 * constructor.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;

public final class BindingSettingsResolver {

    public final BindingLabel resolveBinding(String setting_name, BindingEntry binding) {
        BindingLabel info = null;
        // The enabled list is read through the entry's holder; a name that is not in it gives
        // null.
        if (((List) binding.enabledList.get()).contains(setting_name)) {
            try {
                Object value = this.lazyResources.get();
                // getIdentifier returns 0 for a name it cannot find, and that 0 is passed on in
                // the BindingLabel as it is.
                int identifier = ((Resources) value).getIdentifier(binding.labelName, "string", "android");
                String label = binding.action;
                info = new BindingLabel(identifier, label);
            } catch (Resources.NotFoundException e) {
                // Label not available on this system
            }
        }
        return info;
    }

    public BindingSettingsResolver(Context context) {
        BindingEntry[] entries = new BindingEntry[5];
        this.context = context;
        // Each settings loader gets this resolver and a secure-settings key naming the enabled
        // components, and the trailing int selects the loader's kind.
        entries[0] = new BindingEntry("notification_ranker_binding_label", "android.settings.MANAGE_DEFAULT_APPS_SETTINGS", new SettingsListLoader(this, "enabled_notification_assistant", 0));
        entries[1] = new BindingEntry("notification_listener_binding_label", "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", new SettingsListLoader(this, "enabled_notification_listeners", 0));
        entries[2] = new BindingEntry("accessibility_binding_label", "android.settings.ACCESSIBILITY_SETTINGS", new SettingsListLoader(this, "enabled_accessibility_services", 0));
        // The wallpaper entry uses ResolverTask kind 0 instead of a settings list; kinds 1 and 2
        // feed the package-manager and user-ID holders below.
        entries[3] = new BindingEntry("wallpaper_binding_label", "android.intent.action.SET_WALLPAPER", new ResolverTask(this, 0));
        entries[4] = new BindingEntry("condition_provider_service_binding_label", "android.settings.ACTION_CONDITION_PROVIDER_SETTINGS", new SettingsListLoader(this, "enabled_notification_policy_access_packages", 0));
        ArrayList list = new ArrayList();
        // All five slots are filled above, so the list holds all five entries in this order.
        for (int i = 0; i < 5; i++) {
            BindingEntry item = entries[i];
            if (item != null) {
                list.add(item);
            }
        }
        this.bindings = list;
        ResolverTask packageManagerTask = new ResolverTask(this, 1);
        this.lazyPackageManager = new LazyValue(packageManagerTask);
        ResolverTask userIdTask = new ResolverTask(this, 2);
        this.lazyUserId = new LazyValue(userIdTask);
        ResourcesLoader resourcesLoader = new ResourcesLoader();
        this.lazyResources = new LazyValue(resourcesLoader);
    }

    public final Context context;
    public final ArrayList bindings;
    public final LazyValue lazyPackageManager;
    public final LazyValue lazyUserId;
    public final LazyValue lazyResources;

}
