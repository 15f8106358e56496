/*
 * Runnable posted for a setup guide page. Mode 0 calls update(false) on the page. Any other mode
 * checks for root access and retries once, logging the outcome of the retry. With root, if
 * READ_LOGS is missing, it grants it through a shell and kills the other listed running processes.
 * It then cancels the page's pending callback and posts a RootResultTask with the final result to
 * the page's handler.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Process;

import java.util.List;

public final class RootCheckTask implements Runnable {
    public final int mode;
    public final SetupGuidePage owner;

    public RootCheckTask(SetupGuidePage page, int i) {
        this.mode = i;
        this.owner = page;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                this.owner.update(false);
                return;
            default:
                SetupGuidePage page = this.owner;
                // The timing brackets only the first isRooted call, so the logged duration is that
                // call's length in milliseconds.
                long currentTimeMillis = System.currentTimeMillis();
                boolean isRooted = RootShell.isRooted();
                long currentTimeMillis2 = System.currentTimeMillis();
                if (!isRooted) {
                    // Ask once more and record how the second attempt went
                    isRooted = RootShell.isRooted();
                    EventLogger logger = (EventLogger) LoggerProvider.get();
                    // The event name records whether the second attempt succeeded after the first
                    // one failed.
                    EventBuilder event = new EventBuilder(logger, isRooted ? "setup_guide_root_retry_granted" : "setup_guide_root_rejected");
                    event.put(currentTimeMillis2 - currentTimeMillis, "duration");
                    event.send();
                }
                if (isRooted) {
                    Context context = page.getContext();
                    // A null context skips the grant; the grant only runs when the check returns
                    // nonzero.
                    if (context != null && PermissionChecker.check(context, "android.permission.READ_LOGS") != 0) {
                        ThemeChecks.grantPermissionViaShell(context, "android.permission.READ_LOGS");
                        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) context.getSystemService("activity")).getRunningAppProcesses();
                        int myPid = Process.myPid();
                        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
                            int i = runningAppProcessInfo.pid;
                            // The task's own pid is skipped, so this process keeps running.
                            if (i != myPid) {
                                Process.killProcess(i);
                            }
                        }
                    }
                }
                Handler handler = page.handler;
                // Removing the pending callback first keeps it from running after the result is
                // posted.
                handler.removeCallbacks(page.pendingCallback);
                // Posting through the page's handler runs the result task on that handler's
                // thread.
                handler.post(new RootResultTask(page, isRooted));
                return;
        }
    }
}
