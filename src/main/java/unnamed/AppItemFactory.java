package unnamed;

import android.app.AppOpsManager;
import android.content.pm.ApplicationInfo;
import android.os.PowerManager;
import android.util.SparseArray;

import com.rennotix.greenify.R;
import com.rennotix.greenify.api.BackgroundFree;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

/** What the list needs to sort the greenified apps into sections and annotate their rows. */
public final class AppItemFactory {

    public AppItemFactory(final HostActivity context, final boolean cleanerRunning, final AppStateTracker hibernation,
                          final CutoffManager wakeupController, final Supplier<SparseArray<Set<String>>> delegated) {
        this.context = context;
        // System services are looked up only when first needed, not while the factory is built.
        this.powerManager = new LazyValue(() -> context.getSystemService(PowerManager.class));
        this.backgroundFree = new LazyValue(() -> BackgroundFree.Qualification.getInstance(context));
        this.cleanerRunning = cleanerRunning;
        this.hibernation = hibernation;
        this.wakeupController = wakeupController;
        // The supplier is handed over here, not called.
        this.delegatedPackages = new LazyValue(delegated);
        // Both settings are read once; a later change only applies to a factory built after it.
        this.verbose = PreferenceKeys.GeekExtras.isEnabled(context);
        this.limited = PackageChecker.isRestricted(context);
    }

    public final void addNote(final AppEntry item, final int res) { item.addNote(context.getString(res)); }

    /** Packages of the current user whose foreground services app ops deny. */
    private List<String> findBlockedServices() {
        final List<String> blocked = new ArrayList<>();
        final AppOpsManager ops = context.getSystemService(AppOpsManager.class);
        // Each app is checked on its own, so a failing check only leaves out that app.
        for (final ApplicationInfo app : context.getPackageManager().getInstalledApplications(0)) try {
            // Only MODE_IGNORED counts; allowed, default and errored modes keep the app out of the
            // list.
            if (ops.unsafeCheckOpNoThrow("android:start_foreground", app.uid, app.packageName) == AppOpsManager.MODE_IGNORED)
                blocked.add(app.packageName);
        } catch (final RuntimeException ignored) {}
        return blocked;
    }

    public final HostActivity context;
    public final boolean cleanerRunning;
    public final boolean verbose;
    public final boolean limited;
    public final AppStateTracker hibernation;
    public final CutoffManager wakeupController;
    public final LazyValue delegatedPackages;
    public final LazyValue powerManager;
    public final LazyValue backgroundFree;
    /**
     * The scan over every installed app waits until the list is first asked for.
     */
    public final LazyValue blockedServices = new LazyValue(this::findBlockedServices);
    /**
     * The first number is the section's kind, which orders the list: tracked first, disqualified
     * last.
     */
    public final SectionHeader trackedGroup = new SectionHeader(0, R.string.app_group_tracked, null);
    public final SectionHeader abnormalGroup = new SectionHeader(1, R.string.app_group_abnormal, null);
    public final SectionHeader normalGroup = new SectionHeader(2, R.string.app_group_normal, null);
    public final SectionHeader gmsWhitelistedGroup = new SectionHeader(3, R.string.app_group_whitelisted, null);
    public final SectionHeader disqualifiedGroup = new SectionHeader(4, R.string.app_group_disqualified, null);
}
