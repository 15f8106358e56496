package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

/** Accessibility node checks of newer platforms. */
public final class NodeInfoHelper {

    public static boolean isDataSensitive(final AccessibilityNodeInfo node) {
        // This platform method exists only from API 34, so call this only there.
        return node.isAccessibilityDataSensitive();
    }
}
