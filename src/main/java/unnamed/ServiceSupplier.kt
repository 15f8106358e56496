/*
 * Produces one of three values for [owner], depending on [kind]. Kinds 0 and 1 return a system
 * service or a lookup built from the owner's context. Any other kind builds a list of package
 * names. The names come from the AppOpsManager when AppOpsAccess reports it available, and
 * otherwise from the private "appops" shared preferences.
 */
package unnamed

import android.content.Context
import android.os.PowerManager
import com.rennotix.greenify.utils.Hacks.AppOpsManager

/**
 * Supplies a value for [owner] chosen by [kind]: 0 the power manager, 1 the context lookup,
 * otherwise the names of packages flagged for op 76 (or for "android:start_foreground" in preferences).
 */
class ServiceSupplier(val owner: ActivityContext, val kind: Int) : Focus {
    override fun produce(): Any? {
        when (kind) {
            0 -> {
                val systemService = owner.context.getSystemService("power")
                return systemService as PowerManager
            }

            1 -> return ServiceLookup.of(owner.context)

            else -> {
                val context: Context = owner.context
                val access = AppOpsAccess(context)
                val list: ArrayList<String>
                if (access.available) {
                    val result = (access.manager.get() as AppOpsManager).getPackagesForOps(intArrayOf(76))
                    // A null result from getPackagesForOps is replaced by an empty sequence, so
                    // the loop then yields an empty list.
                    val packages: Iterable<AppOpsManager.PackageOps> = result ?: ChSequence.EMPTY
                    list = ArrayList()
                    for (pkg in packages) {
                        val opEntries: List<AppOpsManager.OpEntry> = pkg.ops
                        var packageName: String? = null
                        for (entry in opEntries) {
                            // Each package is listed at most once, on its first entry with op 76
                            // and mode 1; the break skips the rest of its ops.
                            if (entry.op == 76 && entry.mode == 1) {
                                packageName = pkg.packageName
                                break
                            }
                        }
                        if (packageName != null) list.add(packageName)
                    }
                } else {
                    val preferences = context.getSharedPreferences("appops", 0)
                    val all: Map<String, *> = preferences.all
                    list = ArrayList()
                    for ((key, value) in all.entries) {
                        // A key is listed only when its value is a set containing that name;
                        // values of any other type are skipped.
                        val name = if (value is Set<*> && value.contains("android:start_foreground")) key else null
                        if (name != null) list.add(name)
                    }
                }
                return list
            }
        }
    }
}
