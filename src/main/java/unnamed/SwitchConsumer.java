/*
 * A Consumer whose action is chosen by an integer kind fixed at construction, with target as the
 * object each branch works on. Its branches grant the usage-stats permission through a root shell
 * and map user handles to new UserState objects. Others report Boolean outcomes with a toast or
 * dialog, index records by id (descending into grouped records), and collect ReceiverRegistration
 * objects.
 */
package unnamed;

import android.os.UserHandle;
import android.util.LongSparseArray;
import android.util.SparseArray;
import android.widget.Toast;

import com.rennotix.greenify.GreenifyApplication;
import com.rennotix.greenify.R;
import com.rennotix.greenify.pro.GreenifySettings;

import java.util.ArrayList;
import java.util.function.Consumer;

public final class SwitchConsumer implements Consumer {
   public final int kind;
   public final Object target;

   public SwitchConsumer(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void accept(Object input) {
      Object target = this.target;
      switch(this.kind) {
      case 0: {
         HostActivity activity = (HostActivity)input;
         AppListFragment fragment = (AppListFragment)target;
         fragment.getClass();
         // Kind 0 runs "pm grant <package> android.permission.PACKAGE_USAGE_STATS" as root. If
         // PermissionChecker.check still returns non-zero afterwards, it posts ListTask(fragment,
         // 1).
         RootShell.runRootCommands(new String[]{"pm grant " + activity.getPackageName() + " " + "android.permission.PACKAGE_USAGE_STATS"});
         if (PermissionChecker.check(activity, "android.permission.PACKAGE_USAGE_STATS") != 0) {
            GreenifyApplication.post(new ListTask(fragment, 1));
         }
         break;
      }
      case 1: {
         // The key is the handle's hashCode, so a second call for the same user replaces its
         // UserState with a fresh one.
         int hashCode = ((UserHandle)input).hashCode();
         UserState watcher = new UserState(0);
         ((SparseArray)target).put(hashCode, watcher);
         break;
      }
      case 2: {
         Boolean success = (Boolean)input;
         ConfigHolder gs = (ConfigHolder)target;
         gs.getClass();
         // Unboxing a null Boolean throws NullPointerException. Only false shows the
         // incompatible-ROM toast, and true does nothing.
         if (!success) {
            GreenifySettings settings = (GreenifySettings)gs.host;
            Toast.makeText(settings, R.string.dialog_labs_incompatible_rom_message, 1).show();
         }
         break;
      }
      case 3: {
         BaseRecord entry = (BaseRecord)input;
         LongSparseArray set = (LongSparseArray)target;
         // Kind 3 stores the record under its id, replacing any earlier record with the same id.
         set.put(entry.id, entry);
         if (entry instanceof MultiItemEntry) {
            ((MultiItemEntry)entry).items.stream().filter(new ShortcutFilter(set, 2)).forEach(new SwitchConsumer(set, 3));
         }
         break;
      }
      case 4:
         ((ArrayList)target).add((ReceiverRegistration)input);
         break;
      case 5: {
         Boolean success = (Boolean)input;
         CutoffManager observer = (CutoffManager)target;
         observer.getClass();
         if (success) {
            // Kind 5 broadcasts the cutoff change on success. On failure it shows a long toast
            // (duration 1 is LENGTH_LONG).
            observer.broadcastCutoffChanged();
         } else {
            Toast.makeText(observer.context, R.string.toast_wakeup_cutoff_failure, 1).show();
         }
         break;
      }
      default: {
         // Every kind other than 0 to 5 lands here: success broadcasts through the task's
         // observer, and failure shows an error dialog with an OK button.
         Boolean success = (Boolean)input;
         WakeupCutoffTask owner = (WakeupCutoffTask)target;
         owner.getClass();
         if (success) {
            owner.observer.broadcastCutoffChanged();
         } else {
            DialogBuilder builder = DialogFactory.create(owner.observer.context, R.string.dialog_title_error, R.string.toast_unexpected_internal_error);
            builder.setPositiveButton(android.R.string.ok, null);
            builder.show();
         }
      }
      }

   }
}
