package unnamed;

import android.content.Context;
import android.util.AttributeSet;

/** A behavior a CoordinatorLayout child names in layout_behavior; told when set on and taken off its layout params. */
public class LayoutBehavior {
    public BehaviorLayoutParams params;

    public LayoutBehavior() {}

    /**
     * The constructor used for inflation from layout_behavior. The attributes are not read.
     */
    public LayoutBehavior(final Context context, final AttributeSet attrs) {}

    public void onAttachedToLayoutParams(final BehaviorLayoutParams params) { this.params = params; }

    /**
     * Drops the reference so no stale params are held.
     */
    public void onDetachedFromLayoutParams() { params = null; }
}
