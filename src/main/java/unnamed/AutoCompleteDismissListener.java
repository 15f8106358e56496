/*
 * When the autocomplete dropdown closes, marks the controller's popup dirty, records the dismissal
 * time and unchecks the controller.
 */
package unnamed;

import android.widget.AutoCompleteTextView;

public final class AutoCompleteDismissListener implements AutoCompleteTextView.OnDismissListener {
    public final DropdownController controller;

    public AutoCompleteDismissListener(DropdownController controller) {
        this.controller = controller;
    }

    @Override
    public final void onDismiss() {
        DropdownController dropdown = this.controller;
        dropdown.popupDirty = true;
        // Wall-clock milliseconds, set before setChecked runs.
        dropdown.dismissedAt = System.currentTimeMillis();
        this.controller.setChecked(false);
    }
}
