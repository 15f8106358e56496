package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Told on the main thread how writing and installing the cut-off rules went. */
public interface RulesCallback {
	/** Rules written and in place. */
	int RESULT_OK = 0;
	/** Rules not written or not installed. */
	int RESULT_FAILED = 1;
	/** Rules files installed; the rules are written next. */
	int RESULT_INSTALLED = 2;

	/**
	 * One main-thread handler, shared by all implementations and made when the interface loads.
	 */
	Handler handler = new Handler(Looper.getMainLooper());

	void onResult(int result);
}
