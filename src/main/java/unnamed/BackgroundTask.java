/*
 * Runs one of two background actions, chosen by kind, against the host activity's context. Kind 0
 * refreshes the quick-action notification service only if that component's enabled setting equals
 * 1. Every other kind runs a root shell command that grants the log-reading permission to this
 * app's own package.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;

import com.rennotix.greenify.notification.ui.QuickActionNotificationService;

public final class BackgroundTask implements Runnable
{
    public final int kind;
    public final HostActivity context;
    
    public BackgroundTask(final HostActivity context, final int kind) {
        this.kind = kind;
        this.context = context;
    }
    
    @Override
    public final void run() {
        final Context context = this.context;
        switch (this.kind) {
            case 0: {
                final ComponentName name = new ComponentName(context, QuickActionNotificationService.class);
                if (context.getPackageManager().getComponentEnabledSetting(name) == 1) {
                    context.startForegroundService(QuickActionNotificationService.createIntent(context, "UPDATE"));
                }
                return;
            }
            default: {
                RootShell.runRootCommands("pm grant " + context.getPackageName() + " android.permission.READ_LOGS");
                return;
            }
        }
    }
}
