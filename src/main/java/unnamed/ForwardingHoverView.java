/*
 * Popup whose list view reports hover enter and exit to this object, which passes them on to
 * hoverListener when one is set.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;

public final class ForwardingHoverView extends ListPopupWindowBase implements HoverListener {

	@Override public final HoverView createView(final Context context, final boolean newStyle) {
		// Registering this object as the view's hover listener routes the list's hover events into
		// onHoverEnter and onHoverExit.
		final HoverMenuListView view = new HoverMenuListView(context, newStyle);
		view.setHoverListener(this);
		return view;
	}

	@Override public final void onHoverEnter(final MenuBuilder menu, final MenuItemImpl item) {
		// Reading the field once means the null check and the call see the same listener, even if
		// the field is reassigned in between.
		final HoverListener listener = hoverListener;
		if (listener == null) return;
		listener.onHoverEnter(menu, item);
	}

	@Override public final void onHoverExit(final MenuBuilder menu, final MenuItemImpl item) {
		final HoverListener listener = hoverListener;
		if (listener == null) return;
		listener.onHoverExit(menu, item);
	}

	public HoverListener hoverListener;

	public ForwardingHoverView(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}
}
