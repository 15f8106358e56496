package unnamed;

import com.rennotix.greenify.R;

/** Attribute sets read with obtainStyledAttributes. */
public final class AttrSets {
    /** A CoordinatorLayout child's layout attributes, in the order BehaviorLayoutParams reads them. */
    public static final int[] secondAttrs = { R.attr.layout_keyline, R.attr.layout_anchor, android.R.attr.layout_gravity,
            R.attr.layout_behavior, R.attr.layout_anchorGravity, R.attr.layout_dodgeInsetEdges, R.attr.layout_insetEdge };
}
