/*
 * Accessibility node provider that forwards node queries and actions for a chip's virtual views to
 * a VirtualViewHelper. Node info is copied from the helper's info for each id. Focus lookups read
 * the helper's stored accessibility or keyboard focus id. Actions are dispatched by action code:
 * id -1 goes to the host view, while keyboard focus, accessibility focus and click are handled for
 * virtual ids. Accessibility focus changes update the helper's focusedVirtualViewId, redraw the
 * host and send the matching accessibility events.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.chip.Chip;

public final class ChipAccessibilityHelper extends FallbackHandle {
    public final VirtualViewHelper host;

    public ChipAccessibilityHelper(VirtualViewHelper helper) {
        super();
        this.host = helper;
    }

    @Override
    public final NodeInfoWrapper createNodeInfo(int i) {
        // Returns a new AccessibilityNodeInfo copy of the helper's node for that id rather than
        // the helper's own instance.
        return new NodeInfoWrapper(AccessibilityNodeInfo.obtain(this.host.obtainNodeInfo(i).info));
    }

    @Override
    public final NodeInfoWrapper findFocus(int i) {
        int i2;
        VirtualViewHelper helper = this.host;
        // Focus type 2 (accessibility focus) reads the accessibility focus id; any other type
        // reads the keyboard focus id. Integer.MIN_VALUE marks no focused virtual view and yields
        // null.
        if (i == 2) {
            i2 = helper.focusedVirtualViewId;
        } else {
            i2 = helper.keyboardFocusedVirtualViewId;
        }
        if (i2 == Integer.MIN_VALUE) {
            return null;
        }
        return createNodeInfo(i2);
    }

    @Override
    public final boolean performAction(int i, int i2, Bundle bundle) {
        boolean m;
        VirtualViewHelper helper = this.host;
        View view = helper.hostView;
        // Virtual id -1 stands for the host view itself, so the action goes to the view's own
        // accessibility handling with the same arguments.
        if (i != -1) {
            if (i2 != 1) {
                if (i2 != 2) {
                    if (i2 != 64) {
                        if (i2 != 128) {
                            if (i2 == 16) {
                                Chip chip = helper.chip;
                                // For click, id 0 performs a normal chip click. Id 1 plays the
                                // click sound, calls the click listener held in p if one is set,
                                // and sends z an event when A is true. It returns whether a
                                // listener existed. Any other id returns false.
                                if (i == 0) {
                                    return chip.performClick();
                                }
                                if (i == 1) {
                                    chip.playSoundEffect(0);
                                    View.OnClickListener onClickListener = chip.p;
                                    boolean handled = true;
                                    if (onClickListener != null) {
                                        onClickListener.onClick(chip);
                                    } else {
                                        handled = false;
                                    }
                                    if (chip.A) {
                                        chip.z.sendEvent(1, 1);
                                    }
                                    return handled;
                                }
                            }
                            return false;
                        }
                        // Clearing accessibility focus succeeds only for the id that holds it. The
                        // id is reset to MIN_VALUE, the host redrawn and a focus-cleared event
                        // (65536) sent.
                        if (helper.focusedVirtualViewId != i) {
                            return false;
                        }
                        helper.focusedVirtualViewId = Integer.MIN_VALUE;
                        view.invalidate();
                        helper.sendEvent(i, 65536);
                        return true;
                    } else {
                        AccessibilityManager accessibilityManager = helper.accessibilityManager;
                        // Accessibility focus moves only while touch exploration is on, and
                        // focusing the already-focused id returns false. The old holder is cleared
                        // with its own event first, e.g. moving from 0 to 1 sends cleared (65536)
                        // for 0 and then focused (32768) for 1.
                        if (accessibilityManager.isEnabled() && accessibilityManager.isTouchExplorationEnabled()) {
                            int i3 = helper.focusedVirtualViewId;
                            if (i3 != i) {
                                if (i3 != Integer.MIN_VALUE) {
                                    helper.focusedVirtualViewId = Integer.MIN_VALUE;
                                    helper.hostView.invalidate();
                                    helper.sendEvent(i3, 65536);
                                }
                                helper.focusedVirtualViewId = i;
                                view.invalidate();
                                helper.sendEvent(i, 32768);
                                return true;
                            }
                        }
                        return false;
                    }
                } else {
                    m = helper.clearKeyboardFocus(i);
                }
            } else {
                m = helper.requestKeyboardFocus(i);
            }
        } else {
            return view.performAccessibilityAction(i2, bundle);
        }
        // Keyboard focus requests and clears report the helper's result unchanged.
        if (!m) {
            return false;
        }
        return true;
    }
}
