// Stand-in for the framework-module base the host program loads (its hooking library is not served by any registry): only what FrameworkPatch and SettingsPatch call.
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
