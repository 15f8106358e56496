// Stand-in for a framework-module feature the host program runs (the module's own code; its hooking library, Xposed's de.robv.android.xposed:api, is not served here): named only.
package unnamed;

public class Wakelock {}
