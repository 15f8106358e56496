/*
 * Shows a long toast with the tip text for messageId when the view is clicked.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

public final class ToastClickListener implements View.OnClickListener {

  @Override
  public void onClick(View view) {
    // sectionTipRes maps the message id to the string resource that is shown.
    int textRes = StringUtils.sectionTipRes(messageId);
    Toast.makeText(activity, textRes, Toast.LENGTH_LONG).show();
  }

  public ToastClickListener(HostActivity activity, int messageId) {
    this.activity = activity;
    this.messageId = messageId;
  }

  public final Activity activity;

  public final int messageId;
}
