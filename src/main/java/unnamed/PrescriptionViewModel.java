package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.MenuItem;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.rennotix.greenify.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * The list screen's model: the imported sets (or one set's rules), the selected row's detail, and
 * the sync state and results (record id to the fetched record).
 */
public final class PrescriptionViewModel implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final Activity activity;
    public final ComponentRuleManager ruleManager;
    public final MultiItemEntry collection;
    public View rootView;
    public SyncWorker syncWorker;
    public final ObservableBoolean syncing = new ObservableBoolean();
    public final ObservableBoolean loading = new ObservableBoolean();
    public final ObservableBoolean bannerVisible = new ObservableBoolean();
    public final ObservableBoolean editing = new ObservableBoolean();
    public final HashMap synced = new HashMap();
    /**
     * The same map as synced.
     */
    public final Map syncResults = synced;
    public final PrescriptionList prescriptions = new PrescriptionList();
    /**
     * The same list object as prescriptions.items, so it reflects every setAll.
     */
    public final ArrayList entries = prescriptions.items;
    public final ObservableValue detail = new ObservableValue();
    public final ObservableSelection selection = new ObservableSelection(this);
    public final PrescriptionViewModel itemHolder = this;
    public final LinearLayoutManager layoutManager;
    public final SheetStateCallback sheetCallback = new SheetStateCallback(this);
    public final PrescriptionViewModel callback = this;
    public Object runningJob;
    public Object pendingAction;

    public PrescriptionViewModel(Activity activity, ComponentRuleManager ruleManager, MultiItemEntry collection) {
        this.activity = activity;
        this.ruleManager = ruleManager;
        this.collection = collection;
        this.layoutManager = new LinearLayoutManager(activity);
    }

    /** Reloads the rows from the store, and reloads again on each later change to it. */
    public final void refresh() {
        final PreferenceStore store = ruleManager.ruleStore;
        // A given set is reloaded fresh from the store; if it is gone, the list is empty.
        final MultiItemEntry current = collection == null ? null : (MultiItemEntry) new StringSetLoader(store).apply(collection.id);
        // With no set given, every stored id is loaded in order, and ids that do not load are
        // dropped.
        final List records = collection == null ? (List) store.orderedIds().mapToObj(new StringSetLoader(store)).filter(Objects::nonNull).collect(Collectors.toList())
                : current == null ? new ArrayList() : current.items;
        // Enabled ids are stored as strings, so id 42 is on when "42" is in the set.
        final Set enabled = store.prefs.getStringSet("enabled", new HashSet());
        prescriptions.setAll((List) records.stream().map(record -> new CollectionEntry((BaseRecord) record, enabled.contains(String.valueOf(((BaseRecord) record).id)))).collect(Collectors.toList()));
        // setListener unregisters first, so repeated refreshes never stack registrations.
        setListener(this);
        activity.invalidateOptionsMenu();
    }

    /** Watches the store while a listener is set. */
    public final void setListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // The registration removed is always this model's; passing null stops the watching.
        ruleManager.ruleStore.prefs.unregisterOnSharedPreferenceChangeListener(this);
        if (listener != null) ruleManager.ruleStore.prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Any change to any key reloads everything, this model's own writes included.
        refresh();
    }

    /** Stores the fetched records in place of the old ones and installs the rules. */
    public final void applyResults(Context context) {
        final MirrorFactory mirror = new MirrorFactory(ruleManager.ruleStore);
        // All fetched records are staged in one editor and replace the stored records with the
        // same ids.
        for (final Object record : synced.values()) mirror.stage((BaseRecord) record);
        ((SharedPreferences.Editor) mirror.editor).apply();
        // Installed after apply, so the rule file reflects the new records.
        PrescriptionImporter.install(ruleManager);
        // Cleared only once the results are stored and installed.
        synced.clear();
    }

    /** A row's switch: the set's rules join or leave the installed rules. */
    public final void setEnabled(CollectionEntry entry, boolean enabled) {
        final SharedPreferences.Editor editor = ruleManager.ruleStore.prefs.edit();
        ruleManager.ruleStore.setEnabled(editor, entry.collection.id, enabled);
        editor.apply();
        // Installed after apply, so the switch change is in the written rules.
        PrescriptionImporter.install(ruleManager);
    }

    /** The detail sheet's menu: remove drops the shown record from the order and the store. */
    public final boolean onMenuItemClick(MenuItem item) {
        final PrescriptionDetail shown = (PrescriptionDetail) detail.value;
        // Returns false for other items, or when nothing is shown, so other handlers can take the
        // click.
        if (item.getItemId() != R.id.action_prescript_remove || shown == null) return false;
        final SharedPreferences prefs = ruleManager.ruleStore.prefs;
        // order is ids joined by ':'. Padding both ends lets the first and last ids match too:
        // removing 7 from "3:7:9" gives ":3:9:", which is trimmed to "3:9".
        final String order = ":" + prefs.getString("order", "") + ":";
        prefs.edit().remove(PreferenceStore.toRxId(shown.record.id))
                .putString("order", order.replace(":" + shown.record.id + ":", ":").replaceAll("^:|:$", "")).apply();
        // Clears the selection, which closes the detail of the removed record.
        selection.select(null);
        return true;
    }
}
