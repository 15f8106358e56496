package unnamed;

import android.content.SharedPreferences;
import android.net.Uri;

import java.util.function.Consumer;

/** After a component is disabled for a cut-off: kind 0 (done) saves it as blocked, kind 1 (failed) does not; both tell the callback. */
public final class ComponentStateCallback implements Runnable {
    public final Object store;
    public final String component;
    public final Uri pkg;
    public final int count;
    public final Consumer callback;
    public final int kind;

    public ComponentStateCallback(final Object store, final String component, final Uri pkg, final int count, final Consumer callback, final int kind) {
        this.store = store;
        this.component = component;
        this.pkg = pkg;
        this.count = count;
        this.callback = callback;
        this.kind = kind;
    }

    @Override public void run() {
        // Only kind 0 commits the editor, so a failed change is never saved as blocked. For kind
        // 0, store must be an Editor.
        if (kind == 0) ((SharedPreferences.Editor) store).apply();
        // The callback gets true for kind 0 and false for every other kind.
        callback.accept(kind == 0);
    }
}
