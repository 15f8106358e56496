/*
 * Cuts off unwanted wakeups of other apps. tryCutOff checks an event against the existing rules,
 * and only when the advanced cut-off preference and the rules mode are both on. applyCutOff first
 * logs the request and tries to add an intent rule for broadcast or service events. If that fails,
 * it disables the target component and records its class name in a per-package string set in
 * shared preferences. If neither path is possible, it shows a failure dialog. removeCutOff drops
 * the package's rules and re-enables every component recorded for it.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;

import com.rennotix.greenify.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.function.Consumer;

public final class CutoffManager implements LifecycleListener {

    /**
     * Passed to Intent.toUri, where 0 selects the default URI form.
     */
    public static final int NO_FLAGS = 0;

    public final HostActivity context;
    public final BlockerRules rules;
    public final ComponentBlocker cutoffStore;
    /**
     * Null whenever no dialog is showing, and reset to null on dismiss so the same dialog is never
     * dismissed twice.
     */
    public ProgressDialog progressDialog;
    public final Object broadcaster;

    /**
     * A no-argument Handler binds to the Looper of the constructing thread, so the manager must be
     * built on a thread that has a Looper.
     */
    public final Handler handler = new Handler();
    public final TaskRunnable dismissTask = new TaskRunnable(this, 25);
    /**
     * Computed on first get and then reused as the policy for every rule that applyCutOff adds.
     */
    public final LazyValue lazyPolicy = LazyValues.lazy(new ItemHolder(this, 21));

    public CutoffManager(HostActivity activity, Object broadcaster, GreenifiedAppStore o) {
        this.context = activity;
        this.broadcaster = broadcaster;
        Objects.requireNonNull(o);
        this.rules = new BlockerRules(activity, new GreenifiedPackagesSupplier(activity, 7));
        this.cutoffStore = new ComponentBlocker(activity);
    }

    @Override
    public final void dismissProgressDialog(LifecycleHost host) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public final void broadcastCutoffChanged() {
        // setPackage keeps the broadcast inside this app. FLAG_RECEIVER_REPLACE_PENDING replaces
        // an undelivered copy, so quick repeated changes reach receivers as one broadcast.
        context.sendBroadcast(new Intent("CUTOFF_STATE_CHANGED").addFlags(Intent.FLAG_RECEIVER_REPLACE_PENDING).setPackage(context.getPackageName()));
    }

    /**
     * Returns false when the preference or mode is off, when the event has no intent, or when the
     * type is not 6, 8 or 3. Unlike applyCutOff, it passes false and the DEFAULT policy.
     */
    public final boolean tryCutOff(final String packageName, final WakeupEvent info) {
        // Check if WakeupCutoffAdvanced feature flag is enabled and rules.isModeEnabled() is true
        if (!PreferenceKeys.WakeupCutoffAdvanced.isEnabled(context) || !rules.isModeEnabled()) {
            return false;
        }

        Intent intent = info.intent;
        if (intent == null) return false;

        int type = info.type;
        if (type == 6 || type == 8) { // Broadcast
            return rules.checkBroadcast(context, packageName, intent, info.userId, false, CutoffPolicy.DEFAULT);
        } else if (type == 3) { // Service
            return rules.checkService(context, info.component, intent, info.userId, false, CutoffPolicy.DEFAULT);
        }
        return false;
    }

    public final void applyCutOff(final Uri packageName, final WakeupEvent info, boolean create_intent_filter, boolean prefer_for_packg, Consumer onResult) {

        // With prefer_for_packg, a copy of the intent has its package and component cleared, so
        // the rule is keyed on the intent's other fields. info.intent itself is left unchanged.
        final Intent intent = prefer_for_packg ? new Intent(info.intent).setPackage(null).setComponent(null) : info.intent;
        final boolean for_intent = create_intent_filter && intent != null && rules.isModeEnabled();
        // The target is the intent URI in intent mode, otherwise the component's short form. For
        // example, class pkg.Receiver in pkg gives "pkg/.Receiver". With neither available the
        // method throws before logging anything.
        String component_or_intent = for_intent ? intent.toUri(NO_FLAGS) : info.component != null ? info.component.flattenToShortString() : null;
        if (component_or_intent == null) throw new IllegalArgumentException("No target to cut-off");

        final EventLogger logger = (EventLogger) LoggerProvider.get();
        // The event is named "wakeup_cutoff" for a component, "wakeup_block_broad" for a
        // package-free intent, and "wakeup_block" otherwise. It is logged before any attempt, so
        // failed cut-offs are logged too.
        final EventBuilder event = StringUtils.newBinding(logger, logger, !for_intent ? "wakeup_cutoff" : prefer_for_packg ? "wakeup_block_broad" : "wakeup_block");
        event.put(for_intent ? "intent" : "component", component_or_intent);
        event.log();

        final int type = info.type;
        boolean applied = false;
        // Only broadcast types 6 and 8 and service type 3 can get an intent rule. Every other type
        // leaves applied false and falls through to component blocking.
        if (for_intent) {
            if (type == 6 || type == 8)      // Broadcast
                applied = rules.checkBroadcast(context, PackageUris.getPackageName(packageName), intent, info.userId, true, (CutoffPolicy) lazyPolicy.get());
            else if (type == 3)      // Service
                applied = rules.checkService(context, prefer_for_packg ? null : info.component, intent, info.userId, true, (CutoffPolicy) lazyPolicy.get());
        }
        // A successful rule skips component blocking entirely and reports TRUE to the callback.
        if (applied) {
            broadcastCutoffChanged();
            if (onResult != null) onResult.accept(Boolean.TRUE);
            return;
        }

        // Component blocking needs both a component on the event and permission to change
        // component state. Without them the method ends in the failure dialog.
        if (info.component != null && cutoffStore.canChangeComponentState()) {
            // Types other than 4 and 6 are logged as "rules_unsupported" with a cause name. A type
            // outside 1 to 9 reaches throw null, which raises a NullPointerException before
            // anything is blocked.
            if ((type != 4) && (type != 6)) {
                final EventLogger unsupportedLogger = (EventLogger) LoggerProvider.get();
                final EventBuilder unsupported = StringUtils.newBinding(unsupportedLogger, unsupportedLogger, "rules_unsupported");
                final String cause;
                switch (type) {
                    case 1:
                        cause = "HibernationFailure";
                        break;
                    case 2:
                        cause = "Activity";
                        break;
                    case 3:
                        cause = "Service";
                        break;
                    case 4:
                        cause = "ContentProvider";
                        break;
                    case 5:
                        cause = "Backup";
                        break;
                    case 6:
                        cause = "Broadcast";
                        break;
                    case 7:
                        cause = "Direct";
                        break;
                    case 8:
                        cause = "GCM";
                        break;
                    case 9:
                        cause = "Other";
                        break;
                    default:
                        throw null;
                }
                unsupported.put("cause", cause);
                unsupported.put("component", info.component.flattenToShortString());
                unsupported.log();
            }

            final String class_name = info.component.getClassName();
            final ActionConsumer callback = new ActionConsumer(4, this, onResult);
            // The package comes from the Uri and the class from the event's component, so the
            // class is blocked inside the Uri's package.
            final ComponentName target = new ComponentName(PackageUris.getPackageName(packageName), class_name);
            final boolean can_block = cutoffStore.canChangeComponentState() && !ComponentBlocker.NON_BLOCKABLE_COMPONENTS.contains(target);
            // A component that cannot be blocked returns silently, with no callback and no dialog.
            if (! can_block) return;

            final String key = ComponentBlocker.getBlockKey(packageName);
            Objects.requireNonNull(key);
            final SharedPreferences store = cutoffStore.prefs;
            final Set<String> stored = store.getStringSet(key, null);
            // The set from getStringSet is copied rather than changed in place. A duplicate class
            // name collapses, so if the stored set is {A}, adding B gives a size of 2 while adding
            // A again keeps it at 1.
            final Set<String> set = stored == null ? new HashSet<>(1) : new HashSet<>(stored);
            set.add(class_name);
            // The editor is only built here; it is handed to the first callback below rather than
            // applied in this method.
            final SharedPreferences.Editor editor = store.edit()
                    .putStringSet(key, set);
            final int block_size = set.size();
            final String flattened = target.flattenToShortString();
            // Both callbacks share the component name, package, set size and result consumer. They
            // differ in what they hold, the editor or the blocker, and in their last argument.
            cutoffStore.setComponentState(packageName, target, 2, 2,
                    new ComponentStateCallback(editor, flattened, packageName, block_size, callback, 0),
                    new ComponentStateCallback(cutoffStore, flattened, packageName, block_size, callback, 1));
            return;
        }

        DialogBuilder dialog = DialogFactory.create(context, 0, R.string.dialog_labs_operation_failure_message);
        dialog.setPositiveButton(android.R.string.ok, null);
        dialog.show();
    }


    public final void removeCutOff(final Uri packageName, final CutoffPolicy policy) {
        final String package_name = PackageUris.getPackageName(packageName);
        final BlockerRules store = this.rules;
        // Rules are loaded first so that the cache read below reflects the stored rules.
        store.loadRules();
        // The preference key is removed only when the package had a cached entry. The commit then
        // runs on a background thread through AsyncTask.execute.
        if (((HashMap) store.cache.rulesByPackage).remove(package_name) != null) {
            final SharedPreferences.Editor editor = store.prefs.edit().remove(package_name);
            AsyncTask.execute(new RuleCommitTask(store, policy, editor, 0));
        }

        if (cutoffStore.canChangeComponentState()) {
            final String key = ComponentBlocker.getBlockKey(packageName);
            // A package with no block key, or with an empty or missing set, has nothing to
            // unblock. Each recorded class is unblocked with no callback.
            if (key != null) {
                final Set<String> blocked_components = cutoffStore.prefs.getStringSet(key, null);
                if (blocked_components != null && ! blocked_components.isEmpty())
                    for (final String component : blocked_components)
                        cutoffStore.unblock(packageName, component, null);
            }
        }
    }
}
