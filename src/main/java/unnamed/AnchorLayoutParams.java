/*
 * Margin layout params that carry an anchor item, an insets rectangle with a changed flag, and an
 * autoHide flag that starts true.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class AnchorLayoutParams extends ViewGroup.MarginLayoutParams {
	public ItemHolder anchor;
	public final Rect insetsRect = new Rect();
	public boolean insetsChanged = false;
	public boolean autoHide = true;

	public AnchorLayoutParams(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public AnchorLayoutParams(final ViewGroup.LayoutParams lp) { super(lp); }
	public AnchorLayoutParams(final ViewGroup.MarginLayoutParams lp) { super(lp); }
	public AnchorLayoutParams(final int width, final int height) { super(width, height); }
	/**
	 * The cast selects the superclass constructor that takes plain ViewGroup.LayoutParams, and
	 * anchor, insets and flags are not copied from lp.
	 */
	public AnchorLayoutParams(final AnchorLayoutParams lp) { super((ViewGroup.LayoutParams) lp); }
}
