/*
 * Dialog button listener that holds five loosely typed values and, depending on kind, either
 * greenifies one app or asks the user to confirm a cutoff for a set of apps. Kind 0 asks
 * SharedHelper for the mode. When the mode is zero or below, it shows an explanatory dialog with a
 * learn-more button instead of acting; otherwise it calls doGreenify on the fragment and refreshes
 * its list. Other kinds build a confirmation dialog that lists the apps' labels and pass the
 * values on to a kind-2 DialogActionListener on the continue button.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.net.Uri;

import com.rennotix.greenify.R;

import java.util.Set;
import java.util.function.Consumer;

public final class ClickHandler implements DialogInterface.OnClickListener {

  /**
   * Parameter names differ from the fields: uid is stored in info and select in kind.
   */
  public ClickHandler(Object owner, Object subject, Uri uri, Object uid, Object label, int select) {
    this.kind = select;
    this.owner = owner;
    this.subject = subject;
    this.uri = uri;
    this.info = uid;
    this.label = label;
  }

  /**
   * The clicked button index is ignored, so every button of the dialog acts the same way.
   */
  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // Kind 0 casts owner to AppListFragment, subject to HostActivity, info to ApplicationInfo and
    // label to CharSequence. Any other kind casts owner to CutoffManager, subject to a Set of
    // apps, info to CutoffPolicy and label to SwitchConsumer. A mismatch throws
    // ClassCastException on click.
    switch (this.kind) {
      case 0: {
        AppListFragment fragment = (AppListFragment) this.owner;
        // getClass() here only forces a NullPointerException when owner is null.
        fragment.getClass();
        HostActivity activity = (HostActivity) this.subject;

        if (SharedHelper.getMode(activity, true) <= 0) {
          DialogBuilder builder = DialogFactory.create(activity, 0, R.string.dialog_greenifying_system_apps);
          builder.setCancelButton();
          builder.setPositiveButton(R.string.dialog_button_learn_more, new DialogCallback(activity, 0));
          builder.show();
        } else {
          fragment.doGreenify(this.uri, (
              ApplicationInfo)
              this.info, (CharSequence)
              this.label);
          fragment.refreshList();
        }
        break;
      }
      default:
        CutoffManager manager = (CutoffManager) this.owner;
        HostActivity activity = manager.context;
        Set apps = (Set) this.subject;
        // A null set shows "?" in the message; otherwise the labels are joined with ", ", e.g. "A,
        // B".
        String appLabels = apps != null ? new PackageInfoHelper(activity)
            .joinAppLabels(apps, ", ") : "?";
        DialogBuilder builder = DialogFactory.createWithText(activity,
            activity
                .getText(
                    R.string.dialog_cutoff_title), activity
                .getString(R.string.dialog_cutoff_message, appLabels));
        SwitchConsumer consumer = (SwitchConsumer) (Consumer) this.label;
        builder.setPositiveButton(R.string.dialog_button_continue,
            new DialogActionListener(manager, this.uri, (CutoffPolicy) this.info, consumer, 2));
        builder.show();
    }

  }

  public final int kind;

  public final Object owner;

  public final Object subject;

  public final Uri uri;

  public final Object info;

  public final Object label;
}
