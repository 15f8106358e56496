/*
 * A single Function whose kind selects one extraction, so one class can serve many stream map or
 * key steps: package services or activities, record ids as values or strings, sync periods, and
 * package names from resolve results. Case 8 computes a ranking score for a resolved activity
 * instead.
 */
package unnamed;

import android.content.PeriodicSync;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import java.util.Arrays;
import java.util.function.Function;

public final class MappingFunction implements Function {
    /**
     * Fixed at construction; any value above 12 falls to the default branch, which reads
     * WakeupEvent.value.
     */
    public final int kind;

    public MappingFunction(int i) {
        this.kind = i;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return ((PackageInfo) obj).services;
            case 1:
                // Arrays.stream rejects a null array, so the input must be a non-null ServiceInfo
                // array.
                return Arrays.stream((ServiceInfo[]) obj);
            case 2:
                return ((PackageInfo) obj).activities;
            case 3:
                return ((BaseRecord) obj).id;
            case 4:
                return ((ReceiverRegistration) obj).processor;
            case 5:
                return String.valueOf(((BaseRecord) obj).id);
            case 6:
                return String.valueOf((Long) obj);
            case 7:
                return String.valueOf(((BaseRecord) obj).id);
            case 8:
                // Score: system apps (ApplicationInfo.FLAG_SYSTEM, bit 1) start at 5, others at 0;
                // the settings package adds 3; a package name containing "secur" subtracts 5. A
                // system settings app scores 8, a system package whose name contains "secur"
                // scores 0.
                ResolveInfo resolveInfo = (ResolveInfo) obj;
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                String str = activityInfo.packageName;
                int i = 0;
                if ((activityInfo.applicationInfo.flags & 1) != 0) {
                    i = 2 >> 5;
                    i = 5;
                }
                if ("com.android.settings".equals(str)) {
                    i += 3;
                }
                return str.contains("secur") ? Integer.valueOf(i - 5) : Integer.valueOf(i);
            case 9:
                // The long period is boxed to Long because apply returns Object.
                return ((PeriodicSync) obj).period;
            case 10:
                return ((Runnable) obj).toString();
            case 11:
                return ((ResolveInfo) obj).activityInfo.packageName;
            case 12:
                return ((ResolveInfo) obj).serviceInfo.packageName;
            default:
                return ((WakeupEvent) obj).value;
        }
    }
}
