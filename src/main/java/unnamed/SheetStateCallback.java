/*
 * Connects a bottom sheet to a PrescriptionViewModel: when the sheet reaches the hidden state, the
 * model's selection is set to null, and every other state leaves it as it is.
 */
package unnamed;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/** Clears the shown detail once the sheet is hidden (state 5). */
public final class SheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final PrescriptionViewModel model;

    public SheetStateCallback(PrescriptionViewModel model) {
        this.model = model;
    }

    @Override public final void onStateChanged(int state) {
        if (state == 5) model.selection.select(null);
    }
}
