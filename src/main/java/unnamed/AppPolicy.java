/*
 * Builds a per-app view of a wakeup event by copying its items, enabled flag and visibility, then
 * looking up the package's target SDK. From that SDK it derives a release label, whether a
 * background limit applies, and whether the app has a cloud messaging receiver. All of this runs
 * once in the constructor. If the package is not found, the target SDK and label stay null and
 * both flags stay false.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.databinding.ObservableBoolean;

import java.util.List;

public final class AppPolicy {

    public final ObservableBoolean enabled;
    public final ObservableBoolean exposed;
    public final Integer targetSdk;
    public final String androidVersion;
    public final boolean hasBackgroundLimit;
    public final boolean hasC2dmReceiver;
    public final ItemCollection items;
    public final boolean isNew;

    public AppPolicy(PackageSource packageSource, WakeupEvent wakeupEvent, Mode mode) {
        this.items = new ItemCollection();
        this.isNew = mode != null && mode == AppStateTracker.NEW;
        Context context = packageSource.getContext();
        this.items.add(wakeupEvent.items);
        this.enabled = new ObservableBoolean(wakeupEvent.enabled);
        this.exposed = new ObservableBoolean(wakeupEvent.isVisible());
        String packageName = PackageUris.getPackageName(packageSource.packageName);
        int i;
        try {
            i = context.getPackageManager().getApplicationInfo(packageName, 8192).targetSdkVersion;
        } catch (PackageManager.NameNotFoundException unused) {
            this.targetSdk = null;
            this.androidVersion = null;
            this.hasBackgroundLimit = false;
            this.hasC2dmReceiver = false;
            return;
        }
        this.targetSdk = i;
        // Maps the target SDK to a release label: for example 30 takes the above-29 branch and
        // gives "11", 32 gives "12", and anything above 35 gives "15+".
        this.androidVersion = i > 35 ? "15+" : i == 35 ? "15" : i == 34 ? "14" : i == 33 ? "13" : i >= 31 ? "12" : i > 29 ? "11" : i == 29 ? "10" : i == 28 ? "9" : i >= 26 ? "" : i >= 24 ? "" : i == 23 ? "6" : i >= 21 ? "" : i >= 14 ? "" : i >= 11 ? "" : "";
        // There is no limit when the source is restricted, or when the app targets below 26 and
        // has no background restriction; for example target 30 on an unrestricted source gives
        // true.
        if (packageSource.restricted || (i < 26 && !BackgroundRestrictions.of(context).isRestricted(packageName))) {
            this.hasBackgroundLimit = false;
        } else {
            this.hasBackgroundLimit = true;
        }
        // The receiver query only runs for apps that have a limit.
        if (this.hasBackgroundLimit) {
            List queryBroadcastReceivers = context.getPackageManager().queryBroadcastReceivers(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(packageName), 0);
            this.hasC2dmReceiver = !queryBroadcastReceivers.isEmpty();
        } else {
            this.hasC2dmReceiver = false;
        }
    }
}
