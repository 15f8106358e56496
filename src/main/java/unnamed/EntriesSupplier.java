package unnamed;

import android.content.Context;
import android.net.Uri;
import android.util.SparseArray;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

/** Kind 1: the packages delegated to Island among the greenified apps, per user id. */
public final class EntriesSupplier implements Supplier<SparseArray<Set<String>>> {
    public EntriesSupplier(final Context context, final Map<Uri, GreenifiedEntry> entries, final int kind) {
        this.context = context;
        this.entries = entries;
        this.kind = kind;
    }

    /**
     * Builds a fresh array on each call. A user with no delegated entry has no key, and
     * packages.get returns null for that user.
     */
    @Override public SparseArray<Set<String>> get() {
        final SparseArray<Set<String>> packages = new SparseArray<>();
        for (final GreenifiedEntry entry : entries.values()) {
            // Only Delegated entries are collected.
            if (entry.mode != HibernationMode.Delegated) continue;
            final int user = PackageUris.getUserId(entry.uri);
            Set<String> set = packages.get(user);
            // The set is created on first use for each user; HashSet drops a package seen twice.
            if (set == null) packages.put(user, set = new HashSet<>());
            set.add(PackageUris.getPackageName(entry.uri));
        }
        return packages;
    }

    public final Context context;
    public final Map<Uri, GreenifiedEntry> entries;
    public final int kind;
}
