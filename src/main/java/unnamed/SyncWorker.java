package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Fetches imported sets again; fetch errors show on the anchor through the executor. */
public final class SyncWorker {
    public final ComponentRuleManager ruleManager;
    public final ExecutorDelegate executor;

    public SyncWorker(ComponentRuleManager ruleManager, ViewAnchor anchor) {
        this.ruleManager = ruleManager;
        this.executor = new ExecutorDelegate(anchor.view, anchor.retry);
    }

    /** A fetched file's records: blocks of "key=value" lines separated by blank lines. */
    public static List<Set<String>> blocks(String text) {
        final List<Set<String>> blocks = new ArrayList<>();
        // Blocks split on a blank line that may hold whitespace, e.g. "a=1\nb=2\n\nc=3" gives
        // {a=1, b=2} and {c=3}. Line order and repeated lines are lost.
        for (final String block : text.split("\\n\\s*\\n")) blocks.add(new HashSet<>(Arrays.asList(block.trim().split("\\n"))));
        return blocks;
    }

    /** The set's rules whose fetched form differs from the stored one, under the stored ids. */
    public final List fetchChanged(MultiItemEntry collection) throws Exception {
        final GithubRepoLoader loader = new GithubRepoLoader(collection.publisher, collection.name);
        final PreferenceStore store = ruleManager.ruleStore;
        final List changed = new ArrayList();
        for (final Set<String> lines : blocks((String) new GithubRawRequest(loader, PrescriptionImporter.FILE).execute())) {
            // Each fetched block is given the collection's parent line before it is parsed.
            lines.add(PreferenceStore.keyValue(collection.id, "parent"));
            for (final Object item : collection.items) {
                final BaseRecord old = (BaseRecord) item;
                // A fetched block matches a stored record by name, and is parsed under the stored
                // id.
                if (!lines.contains(PreferenceStore.keyValue(old.name, "name"))) continue;
                final BaseRecord fetched = store.parseRecord(old.id, lines);
                // Blocks that do not parse and records that are unchanged are left out.
                if (fetched != null && !fetched.equals(old)) changed.add(fetched);
            }
        }
        return changed;
    }
}
