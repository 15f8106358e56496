package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

import com.rennotix.greenify.R;

import java.util.ArrayList;
import java.util.Map;

/** A pick in a rules list; kind 3 (re-attach) removes the picked rule that cuts off all apps, then tells the list. */
public final class DialogItemListener implements DialogInterface.OnClickListener, RulesCallback {
    public DialogItemListener(final int kind, final CutoffManager controller, final Map rules) {
        this.kind = kind;
        this.controller = controller;
        this.rules = rules;
    }

    @Override public void onClick(final DialogInterface dialog, final int which) {
        // which indexes the map's key order, so the dialog's items must come from this same map
        // iterated the same way.
        final String hash = (String) new ArrayList(rules.keySet()).get(which);
        controller.rules.removeRule(null, hash, this);
    }

    @Override public void onResult(final int result) {
        // Any result other than RESULT_FAILED counts as success, and the change is broadcast.
        if (result == RESULT_FAILED) Toast.makeText(controller.context, R.string.dialog_labs_operation_failure_message, Toast.LENGTH_LONG).show();
        else controller.broadcastCutoffChanged();
    }

    public final int kind;
    public final CutoffManager controller;
    public final Map rules;
}
