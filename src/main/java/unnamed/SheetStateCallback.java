package unnamed;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/** Clears the shown detail once the sheet is hidden (state 5). */
public final class SheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final PrescriptionViewModel model;

    public SheetStateCallback(PrescriptionViewModel model) {
        this.model = model;
    }

    public final void onStateChanged(View sheet, int state) {
        if (state == 5) model.selection.select(null);
    }
}
