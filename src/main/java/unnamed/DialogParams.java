package unnamed;

import android.content.DialogInterface;
import android.widget.ListAdapter;

/** What a DialogBuilder applies when it creates the dialog. */
public final class DialogParams {
	/**
	 * Defaults to true, so a dialog stays cancelable unless a caller turns it off.
	 */
	public boolean cancelable = true;
	public ListAdapter adapter;
	public DialogInterface.OnClickListener itemClickListener;
}
