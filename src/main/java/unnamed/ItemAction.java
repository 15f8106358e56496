package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

/** The action button of a list row; kind 3 asks the app to limit its background work itself. */
public final class ItemAction implements View.OnClickListener {
    public ItemAction(final int kind, final AppItemFactory factory, final String pkg) {
        this.kind = kind;
        this.factory = factory;
        this.pkg = pkg;
    }

    @Override public void onClick(final View v) {
        // An app with no handler for the action is skipped silently.
        try {
            // kind doubles as the request code; setPackage limits the intent to that app.
            factory.context.startActivityForResult(new Intent("com.rennotix.greenify.intent.action.REQUEST_LIMITED_BACKGROUND").setPackage(pkg), kind);
        } catch (final ActivityNotFoundException ignored) {}
    }

    public final int kind;
    public final AppItemFactory factory;
    public final String pkg;
}
