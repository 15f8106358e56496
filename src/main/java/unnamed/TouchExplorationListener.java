/*
 * Reacts to touch exploration being switched on or off by changing whether the owner's container
 * is important for accessibility. Equality and hash come from the owner.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.AutoCompleteTextView;

public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {

    public final ItemHolder owner;

    public TouchExplorationListener(final ItemHolder owner) {
        this.owner = owner;
    }

    @Override
    public final boolean equals(final Object o) {
        // Two listeners wrapping equal owners compare equal, so hash-based collections treat them
        // as one listener.
        if (this == o) return true;
        if (!(o instanceof TouchExplorationListener)) return false;

        final TouchExplorationListener that = (TouchExplorationListener) o;
        return owner.equals(that.owner);
    }

    @Override
    public final int hashCode() {
        return owner.hashCode();
    }

    @Override
    public final void onTouchExplorationStateChanged(final boolean enabled) {
        // The owner's value must be an AlphaAnimationTarget. Nothing changes while the view is
        // null or already laid out; otherwise, exploration on hides the container from
        // accessibility and exploration off makes it important again.
        final AlphaAnimationTarget entry = (AlphaAnimationTarget) owner.value;
        final AutoCompleteTextView view = entry.view;
        if (view == null || ViewStates.isLaidOut(view)) return;
        entry.container.setImportantForAccessibility(enabled ? View.IMPORTANT_FOR_ACCESSIBILITY_NO
                : View.IMPORTANT_FOR_ACCESSIBILITY_YES);
    }
}
