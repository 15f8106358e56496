package unnamed;

import android.app.Activity;
import android.view.View;

/** The "grant" action of the Island permission prompt (kind 4): asks for Island's freeze permission. */
public final class GrantClickListener implements View.OnClickListener {
    public GrantClickListener(final Activity activity, final int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override public void onClick(final View v) {
        // kind is not read here; every click asks for the same freeze permission.
        IslandHelper.ensurePermission(activity, "com.rennotix.island.permission.FREEZE_PACKAGE", true);
    }

    public final Activity activity;
    public final int kind;
}
