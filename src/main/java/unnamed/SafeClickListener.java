/*
 * Runs doAction when a dialog button is clicked and always dismisses the dialog afterwards.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.os.Build;

/**
 * OnClickListener safer version
*/
public abstract class SafeClickListener implements DialogInterface.OnClickListener {
	@Override public final void onClick(DialogInterface dialog, int n) {
		try {
			// An ActivityNotFoundException is swallowed; any other exception still propagates
			// after the finally dismisses the dialog.
			doAction();
		} catch (final ActivityNotFoundException ex) { Build.FINGERPRINT.contains("generic");
		} finally { dialog.dismiss(); }
	}

	public abstract void doAction();
}
