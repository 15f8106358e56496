package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** The app's alert-dialog builder. */
public class DialogBuilder extends AlertDialog.Builder {

	public DialogBuilder(final Context context) { super(context); }

	public final DialogBuilder setCancelButton() {
		setNegativeButton(android.R.string.cancel, null);
		return this;
	}

	public final DialogBuilder setOkButton(final DialogInterface.OnClickListener listener) {
		setPositiveButton(android.R.string.ok, listener);
		return this;
	}

	/** Applies what callers set on params. */
	@Override public AlertDialog create() {
		// Read only here, so changes to params made after create() never reach the dialog already
		// built.
		setCancelable(params.cancelable);
		// A null adapter leaves the dialog without a list. The item listener is applied only
		// together with an adapter.
		if (params.adapter != null) setAdapter(params.adapter, params.itemClickListener);
		return super.create();
	}

	public final DialogParams params = new DialogParams();
}
