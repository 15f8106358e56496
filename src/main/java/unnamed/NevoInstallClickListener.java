/*
 * Handles a settings preference click by checking whether the named package is installed. If it is
 * missing, the app store opens for it; if it is present, an instruction dialog with a plain OK
 * button is shown. Both paths return true, so the click always counts as handled.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.preference.Preference;

import com.rennotix.greenify.R;
import com.rennotix.greenify.pro.GreenifySettings;

public final class NevoInstallClickListener implements Preference.OnPreferenceClickListener {
    public final GreenifySettings settings;

    public NevoInstallClickListener(GreenifySettings settings) {
        this.settings = settings;
    }

    @Override // android.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        GreenifySettings settings = this.settings;
        settings.getClass();
        Object checks = PackageChecks.INSTANCE;
        try {
            settings.getPackageManager().getApplicationInfo("com.rennotix.nevo", 8192);
        } catch (PackageManager.NameNotFoundException unused) {
            // The NameNotFoundException is the not-installed signal: the store opens and no dialog
            // is shown.
            Encoding.openAppStore(settings, "com.rennotix.nevo");
            return true;
        }
        AlertDialog.Builder builder = DialogFactory.create(settings, 0, R.string.prefs_keep_notifications_nevo_instructions);
        builder.setPositiveButton(android.R.string.ok, null);
        builder.show();
        return true;
    }
}
