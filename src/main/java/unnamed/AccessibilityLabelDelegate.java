package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;

/**
 * Marks the layout's edit text as the label for the view, so accessibility services announce them
 * together.
 */
public final class AccessibilityLabelDelegate extends View.AccessibilityDelegate {
    public final HelperTextController host;

    public AccessibilityLabelDelegate(HelperTextController controller) {
        super();
        this.host = controller;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo accessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
        EditText editText = this.host.textInputLayout.getEditText();
        // No label is set while the layout has no edit text.
        if (editText != null) {
            accessibilityNodeInfo.setLabeledBy(editText);
        }
    }
}
