/*
 * Reacts to LauncherApps package events for users other than the one the process runs as. It
 * notifies each PackageListener held in the holder's secondary list. An added package refreshes
 * each listener's QuickActionNotificationService. A removed package first clears the state keyed
 * by a URI built from the user's serial number and the package name, then refreshes. Events for
 * the process's own user, package changes and availability changes are ignored.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.net.Uri;
import android.os.Process;
import android.os.UserHandle;
import android.os.UserManager;

import com.rennotix.greenify.notification.ui.QuickActionNotificationService;

import java.util.ArrayList;
import java.util.Iterator;

public final class PackageChangeCallback extends LauncherApps.Callback {
   public final SharedHelper holder;
   public final Context context;

   public PackageChangeCallback(SharedHelper holder, Context context) {
      this.holder = holder;
      this.context = context;
   }

   @Override
   public final void onPackageAdded(String pkgName, UserHandle user) {
      Intent packageIntent = IslandHelper.packageIntent;
      UserHandle myUser = Process.myUserHandle();
      // Events for the user this process runs as are skipped entirely.
      if (!myUser.equals(user)) {
         Uri uri = PackageUris.buildPackageUriWithSerial(((UserManager)this.context.getSystemService("user")).getSerialNumberForUser(user), pkgName);
         Iterator iterator = ((ArrayList)this.holder.secondary).iterator();

         while(iterator.hasNext()) {
            PackageListener adapter = (PackageListener)iterator.next();
            // A null listener throws NullPointerException here, so the listeners after it in the
            // list are not refreshed.
            adapter.getClass();
            adapter.service.refreshNotifications();
         }
      }

   }

   @Override
   public final void onPackageChanged(String pkgName, UserHandle user) {
   }

   @Override
   public final void onPackageRemoved(String pkgName, UserHandle user) {
      Intent packageIntent = IslandHelper.packageIntent;
      UserHandle myUser = Process.myUserHandle();
      if (!myUser.equals(user)) {
         // The URI pairs the user's serial number from UserManager with the package name, so
         // removeState gets a key specific to that user.
         Uri uri = PackageUris.buildPackageUriWithSerial(((UserManager)this.context.getSystemService("user")).getSerialNumberForUser(user), pkgName);
         Iterator iterator = ((ArrayList)this.holder.secondary).iterator();

         while(iterator.hasNext()) {
            PackageListener adapter = (PackageListener)iterator.next();
            adapter.getClass();
            QuickActionNotificationService service = adapter.service;
            // removeState runs before refreshNotifications, so the refresh happens after that
            // state is already gone.
            service.removeState(uri);
            service.refreshNotifications();
         }
      }

   }

   @Override
   public final void onPackagesAvailable(String[] pkgName, UserHandle user, boolean replacing) {
   }

   @Override
   public final void onPackagesUnavailable(String[] pkgName, UserHandle user, boolean replacing) {
   }
}
