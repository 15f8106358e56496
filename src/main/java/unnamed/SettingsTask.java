/*
 * Runnable that carries out one settings action chosen by a code, so the work can be posted to run
 * against the settings screen. Codes 0 to 3 rebuild the preferences, show the incompatible-ROM
 * toast, open the market page for the pro package, or recreate the screen. Any other code installs
 * two rules files and then rebuilds the wakeup rules.
 */
package unnamed;

import android.widget.Toast;

import com.rennotix.greenify.GreenifyApplication;
import com.rennotix.greenify.R;
import com.rennotix.greenify.pro.GreenifySettings;

public final class SettingsTask implements Runnable {
    public final int action;
    public final GreenifySettings settings;

    @Override
    public final void run() {
        GreenifySettings settings = this.settings;
        switch (action) {
            case 0:
                settings.setupPreferences(settings.getPreferenceScreen(), null);
                return;
            case 1:
                settings.getClass();
                Toast.makeText(settings, R.string.dialog_labs_incompatible_rom_message, 1).show();
                return;
            case 2:
                settings.getClass();
                Encoding.openMarket(settings, "com.rennotix.greenify.pro");
                return;
            case 3:
                settings.recreate();
                return;
            default:
                settings.getClass();
                boolean success = false;
                // Both rules files must install, and the second is tried only if the first
                // succeeded; on a failure a task with code 1 is posted to show the toast instead.
                if (BlockerRules.installRulesFile(settings, BlockerRules.getRulesFile("gib.xml")) && BlockerRules.installRulesFile(settings, BlockerRules.getRulesFile("grx.xml"))) {
                    success = true;
                }
                if (!success) {
                    GreenifyApplication.post(new SettingsTask(settings, 1));
                    return;
                }
                // The BlockerRules instance is made once and kept on the settings object, so later
                // runs reuse it.
                if (settings.wakeupState == null) {
                    settings.wakeupState = new BlockerRules(settings, new GreenifiedPackagesSupplier(settings, 2));
                }
                settings.wakeupState.rebuildRules((RulesCallback) settings.deferredInit.get());
                return;
        }
    }

    public SettingsTask(GreenifySettings settings, int action) {
        this.action = action;
        this.settings = settings;
    }
}
