/*
 * Shows a themed list dialog whose title and items come from resource ids in the arguments bundle,
 * routing item clicks through DialogClickListener variant 3. The hosting activity must be a
 * TaskerActivityRef; when the dialog is dismissed while still attached, that activity is finished
 * as a TaskerPluginActivity.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.rennotix.greenify.R;
import com.rennotix.greenify.tasker.TaskerPluginActivity;

public final class ListDialogFragment extends DialogFragment {
    public TaskerActivityRef listener;
    public int index;
    public int titleRes;
    public int itemsRes;

    public ListDialogFragment() {}

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A failed cast is rethrown with a message naming the activity, so attaching to any
            // other activity fails at once.
            this.listener = (TaskerActivityRef) activity;
        } catch (ClassCastException unused) {
            throw new ClassCastException(activity.toString() + " must implement ListDialogListener");
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Theme_Green_Dialog);
        builder.setTitle(this.titleRes).setItems(this.itemsRes, new DialogClickListener(this, 3));
        return builder.create();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Cleared so a dismissal after detach does not finish the activity.
        this.listener = null;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        TaskerActivityRef taskerActivityRef = this.listener;
        if (taskerActivityRef != null) {
            ((TaskerPluginActivity) taskerActivityRef).finish();
        }
    }

    @Override
    public final void setArguments(Bundle args) {
        super.setArguments(args);
        // Missing keys default to -1; args must be non-null or this throws.
        this.index = args.getInt("index", -1);
        this.titleRes = args.getInt("title", -1);
        this.itemsRes = args.getInt("items", -1);
    }

    public ListDialogFragment(int variant) {}
}
