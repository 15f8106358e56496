// Stand-in for the framework-module base the host program loads (the module's own code; its hooking library, Xposed's de.robv.android.xposed:api, is not served here): only what FrameworkPatch and SettingsPatch call.
package unnamed;

public class FeaturePatch {

	public final Class<?>[] features;
	public final String targetPackage, prefsPackage, prefsName;

	public FeaturePatch(final Class<?>[] features, final String targetPackage, final String prefsPackage, final String prefsName) {
		this.features = features;
		this.targetPackage = targetPackage;
		this.prefsPackage = prefsPackage;
		this.prefsName = prefsName;
	}
}
