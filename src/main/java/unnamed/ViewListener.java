package unnamed;

import android.view.View;

/** The import button's listener; value is repointed at the current model by each bind. */
public final class ViewListener implements View.OnClickListener {
    public PrescriptionImporter value;

    @Override
    public final void onClick(View view) {
        // A click before the first bind meets a null value.
        value.importPrescription(view);
    }
}
