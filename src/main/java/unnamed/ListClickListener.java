package unnamed;

import android.view.View;

import com.rennotix.greenify.R;

/** Kind 0 hibernates (the FAB over a list), 1 adds apps (the FAB over an empty list), 2 dismisses the out-of-service notice. */
public final class ListClickListener implements View.OnClickListener {
    public ListClickListener(final AppListFragment fragment, final int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override public void onClick(final View v) {
        // Kinds above 1 act as kind 2. The notice is dismissed only while it is showing, with 1
        // passed on.
        if (kind == 0) fragment.handleMenuItem(R.id.action_hibernate);
        else if (kind == 1) fragment.handleMenuItem(R.id.action_add);
        else if (fragment.oosSnackbar != null) fragment.oosSnackbar.dispatchDismiss(1);
    }

    public final AppListFragment fragment;
    public final int kind;
}
