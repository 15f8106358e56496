package unnamed;

import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import java.util.Map;
import java.util.Set;

/** Kind 0: undoes a hide in the analyzer, putting back the hidden-items store as it was (tags by package URI) and reloading. */
public final class UndoAction implements View.OnClickListener {

    public UndoAction(final int kind, final AppAnalyzerFragment fragment, final Map<Uri, Set> tags) {
        this.kind = kind;
        this.fragment = fragment;
        this.tags = tags;
    }

    @Override public final void onClick(final View view) {
        final SharedPreferences prefs = ((Prefs) ((PopupHolder) fragment.hiddenItemsStore.primary).store).delegate;
        // Clearing first drops every entry not in tags, so the store matches the snapshot exactly.
        final SharedPreferences.Editor editor = prefs.edit().clear();
        // Each URI is turned back into the key form that getPackageNameWithSerial gives.
        for (final Map.Entry<Uri, Set> entry : tags.entrySet()) editor.putStringSet(PackageUris.getPackageNameWithSerial(entry.getKey()), entry.getValue());
        // apply updates the in-memory values at once, so the reload below already sees them.
        editor.apply();
        fragment.loadInstalledApps();
        // The reload comes first, so the refresh shows the restored list.
        fragment.refreshUi();
    }

    public final int kind;
    public final AppAnalyzerFragment fragment;
    public final Map<Uri, Set> tags;
}
