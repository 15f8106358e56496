package unnamed;

import android.app.Activity;
import android.companion.AssociationInfo;
import android.companion.CompanionDeviceManager;
import android.content.IntentSender;
import android.widget.Toast;

/** The result of a companion-device association: the system's chooser is shown, a new device is observed. */
public final class AssociationCallback extends CompanionDeviceManager.Callback {
    public AssociationCallback(final Activity activity, final CompanionDeviceManager cdm) {
        this.activity = activity;
        this.cdm = cdm;
    }

    @Override public void onAssociationPending(final IntentSender chooser) {
        try {
            // Request code 0; once the user picks a device, onAssociationCreated follows.
            activity.startIntentSenderForResult(chooser, 0, null, 0, 0, 0);
        } catch (final IntentSender.SendIntentException e) { onFailure(e.toString()); }
    }

    @Override public void onAssociationCreated(final AssociationInfo info) {
        // Presence is observed by the device's MAC address as text.
        cdm.startObservingDevicePresence(String.valueOf(info.getDeviceMacAddress()));
    }

    @Override public void onFailure(final CharSequence error) {
        // Failures, including a chooser that could not be started, show as a long toast.
        Toast.makeText(activity, error, Toast.LENGTH_LONG).show();
    }

    public final Activity activity;
    public final CompanionDeviceManager cdm;
}
