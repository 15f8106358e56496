/*
 * Predicate whose test depends on mode and on the target's type. Mode 0 checks whether the Uri's
 * package ignores battery optimizations, and mode 1 whether a record id is in the stored enabled
 * set. Mode 2 checks whether a sparse array lacks the id, and mode 3 whether the Uri's user is
 * inactive. Any other mode checks whether the app is enabled and hibernating.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.PowerManager;
import android.os.UserHandle;
import android.util.LongSparseArray;
import android.util.SparseArray;

import com.rennotix.greenify.wakeup.WakeupMonitor;

import java.util.Set;
import java.util.function.Predicate;

public final class ShortcutFilter implements Predicate {
    public final Object target;
    public final int mode;

    /**
     * The target's type must match the mode, or the cast in test fails.
     */
    public ShortcutFilter(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.mode) {

            case 0:

                String packageName = PackageUris.getPackageName((Uri) obj);
                return ((PowerManager) this.target).isIgnoringBatteryOptimizations(packageName);
            case 1:
                BaseRecord record = (BaseRecord) obj;
                ComponentRuleManager manager = (ComponentRuleManager) this.target;
                PreferenceStore preferenceStore = manager.ruleStore;
                long j = record.id;

                Set<String> stringSet = preferenceStore.prefs.getStringSet("enabled", null);
                // Ids are stored as decimal strings, so record id 42 matches "42"; a missing set
                // yields false.
                return stringSet != null && stringSet.contains(String.valueOf(j));

            case 2:
                BaseRecord record1 = (BaseRecord) obj;
                LongSparseArray array = (LongSparseArray) this.target;
                return array.get(record1.id) == null;
            case 3:
                Uri uri = (Uri) obj;
                int userId = PackageUris.getUserId(uri);
                ProfileStateCache cache = (ProfileStateCache) this.target;
                boolean available;
                // The current user counts as active without a lookup. Other users' states are
                // cached in the sparse array after the first query, so later tests for the same
                // user skip the query.
                if (userId == UserHandles.MY_USER_ID) {
                    available = true;
                } else {
                    SparseArray states = (SparseArray) cache.states;
                    Boolean state = (Boolean) states.get(userId);
                    if (state != null) {
                        available = state;
                    } else {
                        UserHandle handle = UserHandles.of(userId);
                        available = IslandHelper.isUserActive((Context) cache.context, handle);
                        states.put(userId, available);
                    }
                }
                return !available;

            default:
                Uri uri1 = (Uri) obj;
                WakeupMonitor monitor = (WakeupMonitor) this.target;
                ApplicationInfo appinfo=IslandHelper.getApplicationInfo(monitor, uri1, 0);

                // A null application info yields false instead of failing.
                return appinfo != null && appinfo.enabled && AppHibernator.isHibernating(appinfo);


        }

    }
}
