package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Xml;
import android.view.View;

import androidx.databinding.ObservableBoolean;

import com.rennotix.greenify.prescription.ui.PrescriptionListActivity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;
import org.xmlpull.v1.XmlSerializer;

/**
 * The import screen's model: loads the repository's rule set (records of "key=value" lines,
 * separated by blank lines) in the background, shows it, and imports it when the button is pressed.
 */
public final class PrescriptionImporter implements Runnable {
    /**
     * Name of the rule file fetched from the repository.
     */
    public static final String FILE = "prescription.txt";

    public final ComponentRuleManager ruleManager;
    public final View rootView;
    public final RepoKey key;
    public final ExecutorDelegate executor;
    /**
     * Starts as true, so the progress shows before the loading thread runs.
     */
    public final ObservableBoolean visible = new ObservableBoolean(true);
    public final PrescriptionActions syncTask = new PrescriptionActions();
    public final Thread task = new Thread(this);
    /**
     * Written by the loading thread and read on the UI thread, hence volatile.
     */
    public volatile MultiItemEntry collection;
    public volatile boolean finished;

    public PrescriptionImporter(ComponentRuleManager ruleManager, View rootView, RepoKey key) {
        this.ruleManager = ruleManager;
        this.rootView = rootView;
        this.key = key;
        // The lambda starts a new thread each time, because a Thread object can run only once.
        this.executor = new ExecutorDelegate(rootView, () -> new Thread(this).start());
    }

    @Override
    public final void run() {
        visible.set(true);
        try {
            final GithubRepoLoader loader = new GithubRepoLoader(key.owner, key.repo);
            // fetched[0] is the repository's JSON and fetched[1] the rule file's text; on failure
            // the call throws and the catch below ends the run.
            final Object[] fetched = (Object[]) new ErrorReportingCallable(executor,
                    () -> new Object[] { loader.load(), new GithubRawRequest(loader, FILE).execute() }).call();
            // Falls back to "" when the repository has no description.
            final String description = ((JSONObject) fetched[0]).optString("description");
            final PreferenceStore store = ruleManager.ruleStore;
            // The set's id is above every stored id and at least the current time in ms, e.g. a
            // stored max of 41 and a clock of 30 give 42; an empty store gives the clock.
            final long id = Math.max(store.storedIds().max().orElse(0) + 1, System.currentTimeMillis());
            final List items = new ArrayList();
            final StringBuilder names = new StringBuilder();
            for (final Set<String> lines : SyncWorker.blocks((String) fetched[1])) {
                // Each block gets the set's id as its parent before parsing.
                lines.add(PreferenceStore.keyValue(id, "parent"));
                // Ids run id+1, id+2, … over kept records only, so a skipped block's id goes to
                // the next one that parses.
                final BaseRecord record = store.parseRecord(id + 1 + items.size(), lines);
                // Blocks that do not parse are dropped.
                if (record == null) continue;
                items.add(record);
                // Names are separated by newlines, with no leading newline.
                names.append(names.length() == 0 ? "" : "\n").append(record.name);
            }
            // Published only after all blocks are parsed, so importPrescription never sees a
            // partial set.
            collection = new MultiItemEntry(id, key.repo, key.owner, 0, description, items);
            syncTask.description.set(names.toString());
            syncTask.items.set(key.repo);
        } catch (Exception e) {
            // Reported by ErrorReportingCallable.
        } finally {
            // Hidden on success and on failure alike.
            visible.set(false);
        }
    }

    /** Writes all stored rules to grx.xml and has RulesInstallService install them, as ComponentRuleManager does for a new package. */
    public static void install(ComponentRuleManager ruleManager) {
        final Context context = ruleManager.context;
        // grx.xml is rewritten whole every time, with every stored rule.
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(new File(context.getFilesDir(), "grx.xml")))) {
            final XmlSerializer serializer = Xml.newSerializer();
            serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
            serializer.setOutput(out, "utf-8");
            serializer.startTag(null, "rules");
            ruleManager.writeAllRules(serializer);
            serializer.endTag(null, "rules");
            serializer.endDocument();
        } catch (final IOException e) {
            // On a write error, the install service is not started.
            return;
        }
        // A foreground service start: the service has to call startForeground soon after starting.
        context.startForegroundService(new Intent(context, RulesInstallService.class));
    }

    /** Stores the set with its rules, installs them, and opens the list. */
    public final void importPrescription(View view) {
        final MultiItemEntry collection = this.collection;
        // Does nothing until loading has finished, and after the first import, so a second tap
        // stores nothing twice.
        if (collection == null || finished) return;
        final MirrorFactory mirror = new MirrorFactory(ruleManager.ruleStore);
        ComponentRuleManager.applyRuleOrder(mirror, collection);
        // Rule order and the enabled flag go into one editor and are applied together.
        ruleManager.ruleStore.setEnabled((SharedPreferences.Editor) mirror.editor, collection.id, true);
        ((SharedPreferences.Editor) mirror.editor).apply();
        // Runs after apply, whose in-memory update is immediate, so the written rules include this
        // set.
        install(ruleManager);
        finished = true;
        final Activity activity = (Activity) view.getContext();
        // The list opens on the new set, found by its id.
        activity.startActivity(new Intent(activity, PrescriptionListActivity.class).putExtra("collection.id", collection.id));
        activity.finish();
    }
}
