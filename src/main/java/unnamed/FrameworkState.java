package unnamed;

import com.rennotix.greenify.pro.FrameworkPatch;

/** Whether the Greenify framework module is loaded in this process. */
public final class FrameworkState {

	public static boolean isActivated() {
		// A non-null instance is taken to mean the module is loaded.
		return FrameworkPatch.instance != null;
	}
}
