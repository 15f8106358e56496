package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.rennotix.greenify.R;
import com.rennotix.greenify.pro.GreenifySettings;
import com.rennotix.greenify.tasker.TaskerPluginActivity;

/**
 * One click listener shared by several dialogs. The type selects the action and also the class the
 * target is cast to, so a target of the wrong class throws ClassCastException.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int type;

    public DialogClickListener(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Object obj = this.target;
        switch (this.type) {
            case 0:
                ((Runnable) obj).run();
                return;
            case 1:
                GreenifySettings greenifySettings = (GreenifySettings) obj;
                WebLinks.open(greenifySettings, AbstractForwarder.stringOf(4));
                return;
            case 2:
                BlockerRules earlyExtraWakeupDetectionState = ((GreenifySettings) ((ConfigHolder) obj).host).wakeupState;
                // This only proceeds when the state exists and the package check passes. Neither
                // branch does anything further.
                if (earlyExtraWakeupDetectionState != null && ! PackageChecker.isRestricted(earlyExtraWakeupDetectionState.context)) {
                    int i3 = DeployClient.mode;
                    return;
                }
                return;
            case 3:
                ListDialogFragment listDialogFragment = (ListDialogFragment) obj;
                TaskerActivityRef taskerActivityRef = listDialogFragment.listener;
                if (taskerActivityRef != null) {
                    int i4 = listDialogFragment.index;
                    TaskerPluginActivity taskerPluginActivity = (TaskerPluginActivity) taskerActivityRef;
                    // The first item (which == 0) means turn on; any other item means turn off.
                    boolean z = i == 0;
                    String.format("onItemClicked(), dialogIndex=%d, turnOn=%s", Integer.valueOf(i4), Boolean.valueOf(z));
                    Intent intent = new Intent();
                    intent.putExtra("com.twofortyfouram.locale.intent.extra.BLURB", taskerPluginActivity.getString(z ?  R.string.tasker_feature_enable :  R.string.tasker_feature_disable));
                    Bundle bundle = null;
                    // Only dialog index 0 carries a settings bundle. Other indices return just the
                    // blurb with a null bundle.
                    if (i4 == 0) {
                        bundle = new Bundle();
                        bundle.putString("targetActivity", "TaskerPluginActivity");
                        bundle.putInt("cmd", 0);
                        bundle.putBoolean("state", z);
                    }
                    intent.putExtra("com.twofortyfouram.locale.intent.extra.BUNDLE", bundle);
                    // -1 is Activity.RESULT_OK.
                    taskerPluginActivity.setResult(-1, intent);
                    taskerPluginActivity.finish();
                }
                // The dialog is dismissed whether or not a listener was attached.
                listDialogFragment.dismiss();
                return;
            case 4:
                ((SettingsPresenter) obj).controller.apply();
                return;
            default:
                if (! PackageChecker.isRestricted(((CutoffManager) ((ConfigHolder) obj).host).cutoffStore.context)) {
                    int i5 = DeployClient.mode;
                    return;
                }
                return;
        }
    }
}
