package unnamed;

import com.rennotix.greenify.R;

/** The cut-off's rules callback: done tells the list, failure shows the failure dialog. DEFAULT serves checks that change nothing. */
public final class CutoffPolicy implements RulesCallback {
    public static final CutoffPolicy DEFAULT = new CutoffPolicy(null);

    public final CutoffManager manager;

    public CutoffPolicy(final CutoffManager manager) { this.manager = manager; }

    @Override public void onResult(final int result) {
        // DEFAULT has no manager, so it ignores every result.
        if (manager == null) return;
        // Any result other than OK or FAILED does nothing.
        if (result == RESULT_OK) manager.broadcastCutoffChanged();
        else if (result == RESULT_FAILED) {
            final DialogBuilder dialog = DialogFactory.create(manager.context, 0, R.string.dialog_labs_operation_failure_message);
            dialog.setPositiveButton(android.R.string.ok, null);
            dialog.show();
        }
    }
}
