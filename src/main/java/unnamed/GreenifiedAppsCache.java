/*
 * Holds the greenified apps read from the greenfied_apps preferences, pruned to packages still
 * installed and allowed to hibernate. The constructor wraps the preferences in Prefs and calls
 * refresh, which filters a copy of the stored entries and then publishes it through the volatile
 * cache field in a single assignment.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class GreenifiedAppsCache {
   /**
    * Replaced whole by refresh and never edited in place, so readers see either the old map or the
    * new one.
    */
   public volatile HashMap cache;
   public final Context context;
   public final Prefs prefs;
   public boolean systemAppsLimited;

   public GreenifiedAppsCache(Context context) {
      this.context = context;
      SharedPreferences sharedPreferences = context.getSharedPreferences("greenfied_apps", 0);
      Prefs wrapped;
      if (sharedPreferences instanceof Prefs) {
         wrapped = (Prefs) sharedPreferences;
      } else {
         wrapped = new Prefs(context, "greenfied_apps", sharedPreferences);
      }

      this.prefs = wrapped;
      this.refresh();
   }

   public final void refresh() {
      List knownPackages = AppHibernator.protectedPackages;
      this.systemAppsLimited = PreferenceKeys.SystemAppsLimited.isEnabled(this.context);
      HashMap map = new HashMap<>(this.prefs.getAll());
      PackageManager packageManager = this.context.getPackageManager();
      Iterator iterator = map.entrySet().iterator();
      // keep only entries whose app is still installed and can be hibernated
      while (iterator.hasNext()) {
         Map.Entry entry = (Map.Entry) iterator.next();
         // Only String values count; an entry holding any other value type is dropped.
         if (!(entry.getValue() instanceof String)) {
            iterator.remove();
            continue;
         }
         try {
            String packageName = (String) entry.getKey();
            // Kept only when canHibernate answers exactly Boolean.TRUE; FALSE, null or an
            // uninstalled package removes the entry.
            if (AppHibernator.canHibernate(this.context, packageManager.getApplicationInfo(packageName, 0)) != Boolean.TRUE) {
               iterator.remove();
            }
         } catch (PackageManager.NameNotFoundException e) {
            iterator.remove();
         }
      }
      this.cache = map;
   }
}
