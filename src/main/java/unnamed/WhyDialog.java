package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

import com.rennotix.greenify.R;

/** Tells why the Greenify framework needs Xposed. */
public final class WhyDialog {

	public static void show(final Activity activity) {
		// OK with a null listener only dismisses the dialog.
		new AlertDialog.Builder(activity).setMessage(R.string.guide_framework_why).setPositiveButton(android.R.string.ok, null).show();
	}
}
