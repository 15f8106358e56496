/*
 * Routes one Consumer callback to one of several jobs, chosen by the kind given at construction.
 * target and extra are stored untyped and cast to what each kind needs only when accept runs. Kind
 * 0 passes a Boolean result on and may update a settings switch, kind 1 reacts to a nonzero
 * Integer with a logged event and a user message, kind 2 launches a fixed Intent, and kind 3 posts
 * a notification for a Uri. Every other kind broadcasts a cut-off change on a true result and then
 * passes the result on.
 */
package unnamed;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceActivity;
import android.preference.TwoStatePreference;

import com.rennotix.greenify.R;
import com.rennotix.greenify.notification.ui.QuickActionNotificationService;
import com.rennotix.greenify.pro.GreenifySettings;

import java.util.function.Consumer;

public final class ActionConsumer implements Consumer {
   /**
    * Selects the branch in accept; any value other than 0 to 3 takes the default path, which does
    * exactly what kind 4 does.
    */
   public final int kind;
   public final Object target;
   public final Object extra;

   public ActionConsumer(int kind, Object target, Object extra) {
      this.kind = kind;
      this.target = target;
      this.extra = extra;
   }

   @Override
   public final void accept(Object value) {
      Object extra = this.extra;
      Object target = this.target;
      switch (this.kind) {
         case 0: {
            Boolean result = (Boolean) value;
            PreferenceActivity activity = (GreenifySettings) target;
            // extra may be null here; when present, the caller's consumer gets the result before
            // the preference is touched.
            Consumer consumer = (Consumer) extra;
            if (consumer != null) {
               consumer.accept(result);
            }
            if (result) {
               // Only on a true result is the enhanced tracker switch set from its enabled flag:
               // enabled gives unselectable, checked and a check-mark widget, disabled gives
               // selectable, unchecked and no widget; a missing preference is skipped.
               TwoStatePreference preference = (TwoStatePreference) activity.findPreference(PreferenceKeys.WakeupTrackerEnhanced.key);
               if (preference != null) {
                  boolean enabled = preference.isEnabled();
                  preference.setSelectable(!enabled);
                  preference.setChecked(enabled);
                  preference.setWidgetLayoutResource(enabled ? R.layout.check_mark : 0);
               }
            }
            return;
         }
         case 1:
            // Any nonzero Integer triggers the message, and zero does nothing.
            if (((Integer) value).intValue() != 0) {
               String permission = (String) extra;
               Activity activity = (Activity) target;
               // A false rationale answer is logged as a permanent denial and shows a snackbar
               // whose grant action runs ActivityAction kind 1; a true answer is logged as a plain
               // denial and shows only a toast.
               if (!activity.shouldShowRequestPermissionRationale(permission)) {
                  EventLogger tracker = (EventLogger) LoggerProvider.get();
                  new EventBuilder(tracker, "island_permission_denied_forever").send();
                  AppSnackbar snackbar = Snackbars.make(activity, 0, R.string.toast_require_island_permission);
                  snackbar.duration = -2;
                  snackbar.setAction(activity.getText(R.string.action_grant), new ActivityAction(activity, 1));
                  snackbar.show();
               } else {
                  EventLogger tracker = (EventLogger) LoggerProvider.get();
                  new EventBuilder(tracker, "island_permission_denied").send();
                  Toasts.show(activity, R.string.toast_require_island_permission);
               }
            }
            return;
         // The accepted value is ignored; only the Intent fixed at construction is launched.
         case 2:
            ((IntentLauncher) target).launch((Intent) extra);
            return;
         case 3: {
            Uri uri = (Uri) value;
            QuickActionNotificationService service = (QuickActionNotificationService) target;
            Notification.Builder builder = service.buildNotification(service, "Pending", "b", -2)
                  .setContentTitle(service.labelFor(uri))
                  .setContentText(service.getString(R.string.notif_title_app_pending_hibernation))
                  .setSubText(service.getString(R.string.notif_header_more_actions));
            Context context = (Context) extra;
            // One PendingIntent carrying the HIBERNATE action with the Uri as data serves both as
            // the content tap target and as the hibernate button, so tapping the body and pressing
            // that button send the same request.
            PendingIntent hibernateIntent = PendingIntent.getService(context, 0,
                  QuickActionNotificationService.createIntent(context, "HIBERNATE").setData(uri), 201326592);
            // The postpone button gets its own PendingIntent for the same Uri, built with 0L and
            // 5.
            builder.addAction(R.drawable.ic_hourglass_empty_24dp,
                  service.getText(R.string.notif_action_postpone),
                  QuickActionNotificationService.createPostponePendingIntent(context, uri, 0L, 5));
            builder.setContentIntent(hibernateIntent)
                  .addAction(R.drawable.ic_action_hibernate,
                  service.getText(R.string.notif_action_hibernate_selected), hibernateIntent);
            Notifications.PENDING.post(service, PackageUris.toTag(uri), builder);
            return;
         }
         case 4: {
            // A component cut-off is done (true) or failed: the list is told of a change.
            Boolean result = (Boolean) value;
            if (result) ((CutoffManager) target).broadcastCutoffChanged();
            // The result is passed on whether it is true or false; a null consumer is skipped.
            Consumer consumer = (Consumer) extra;
            if (consumer != null) {
               consumer.accept(result);
            }
            return;
         }
         // Runs the same steps as kind 4 for every kind without a case of its own.
         default: {
            Boolean result = (Boolean) value;
            CutoffManager controller = (CutoffManager) target;
            if (result) {
               controller.broadcastCutoffChanged();
            }
            Consumer consumer = (Consumer) extra;
            if (consumer != null) {
               consumer.accept(result);
            }
            return;
         }
      }
   }
}
