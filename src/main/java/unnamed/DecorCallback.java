/*
 * Handles menu open and close events and window inset changes for an ActionBarOverlay delegate,
 * reading and changing the delegate's fields directly. The kind chosen at construction selects the
 * behaviour. Kind 2 forwards every open to the window callback and every close to the delegate.
 * Any other kind reports only opens of the root menu and closes the matching panel. Inset handling
 * keeps the inset target's margins equal to the fitted system window insets, creates a status
 * guard view under the top inset on first need, and may zero the top inset before the view's own
 * inset handling runs.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import com.rennotix.greenify.R;

public final class DecorCallback implements MenuPresenterCallback, InsetsApplyListener, NavigationListener {

	@Override public boolean canHandle(final MenuBuilder menu) {
		// Both branches return true, so no menu is refused; they differ only in whether the window
		// callback hears of the open.
		switch (kind) {
		case 2: {
			// Call the Window's callback
			final Window.Callback cb = delegate.window.getCallback();
			if (cb != null) {
				cb.onMenuOpened(108, menu);
			}
			return true;
		}
		default:
			final MenuBuilder mainMenu = menu.getRootMenu();
			// An action bar is also required; opening a submenu returns true without notifying
			// anyone.
			if (menu == mainMenu && delegate.hasActionBar) { // Only respond for main menu
				final Window.Callback cb = delegate.window.getCallback();
				// A destroyed delegate is skipped, so the callback is not reached after teardown.
				if (cb != null && ! delegate.destroyed) {
					cb.onMenuOpened(108, menu);
				}
			}
			return true;
		}
	}

	@Override public void onTransition(MenuBuilder menu, final boolean toExpand) {
		if (kind == 2) {
			delegate.onMenuClosed(menu);
			return;
		}
		// Panels are matched against the root menu, so closing a submenu finds the panel of its
		// root.
		final MenuBuilder rootMenu = menu.getRootMenu();
		final boolean isSubMenu = rootMenu != menu;
		if (isSubMenu) menu = rootMenu;
		final ItemState[] panels = delegate.panels;
		// A null panel array gives zero iterations and nothing is closed.
		final int N = panels != null ? panels.length : 0;

		for (int i = 0; i < N; i++) {
			final ItemState panel = panels[i];
			if (panel != null && panel.anchorOwner == menu) {
				// For a submenu the delegate is told the panel closed with the root menu, then the
				// panel is closed with true whatever toExpand says; for the root menu toExpand is
				// passed through.
				if (isSubMenu) {
					delegate.notifyPanelClosed(panel.startOffset, panel, rootMenu);
					delegate.closePanel(panel, true);
				} else delegate.closePanel(panel, toExpand);
				// Only the first matching panel is handled.
				return;
			}
		}
	}

	@Override public InsetsCompat onApplyWindowInsets(final View v, InsetsCompat insets) {
		final int topInset = insets.getTop();
		// Lowered to 0 only when the status guard takes the top inset, which later triggers
		// rebuilding the insets.
		int newTopInset = insets.getTop();
		boolean showStatusGuard = false;

		// Margins change only when the target exists and uses margin params; otherwise only the
		// guard visibility and the dispatch below run.
		if (delegate.insetsTargetView != null) {
			if (delegate.insetsTargetView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {

				final ViewGroup.MarginLayoutParams mlp =
						(ViewGroup.MarginLayoutParams) delegate.insetsTargetView.getLayoutParams();
				boolean changed = false;
				if (delegate.insetsTargetView.isShown()) {
					// Both rects are allocated together on first use and reused afterwards, so
					// contentRect is non-null whenever systemWindowRect is.
					if (delegate.systemWindowRect == null) {
						delegate.systemWindowRect = new Rect();
						delegate.contentRect = new Rect();
					}
					final Rect systemWindowRect = delegate.systemWindowRect;
					final Rect contentRect = delegate.contentRect;
					systemWindowRect.set(insets.getLeft(), insets.getTop()
							, insets.getRight(), insets.getBottom());
					// The helper may rewrite systemWindowRect in place, so the margins come from
					// the adjusted rect rather than the raw insets.
					SystemWindowFitter.computeFitSystemWindows(delegate.decorGroup, systemWindowRect, contentRect);
					final int topMargin = systemWindowRect.top;
					final int leftMargin = systemWindowRect.left;
					final int rightMargin = systemWindowRect.right;

					InsetsCompat currentRootInsets =
							ViewCompatHelper.getRootWindowInsets(delegate.decorGroup);
					int rootLeft = currentRootInsets == null ? 0 :
							currentRootInsets.getLeft();
					int rootRight = currentRootInsets == null ? 0 :
							currentRootInsets.getRight();
					// Each margin is written only when it differs, and changed gates a single
					// setLayoutParams call.
					if (mlp.topMargin != topMargin) {
						changed = true;
						mlp.topMargin = systemWindowRect.top;
					}
					if (mlp.leftMargin != leftMargin) {
						changed = true;
						mlp.leftMargin = leftMargin;
					}
					if (mlp.rightMargin != rightMargin) {
						changed = true;
						mlp.rightMargin = rightMargin;
					}

					final Context context = delegate.context;
					// The guard is created once, on the first pass with a positive top margin,
					// added as the last child of the decor group with the top margin as height; it
					// starts GONE so the colour step below runs before it shows.
					if (topMargin > 0 && delegate.statusGuard == null) {
						delegate.statusGuard = new View(context);
						delegate.statusGuard
								.setVisibility(View.GONE);
						final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
								FrameLayout.LayoutParams.MATCH_PARENT, mlp.topMargin,
								Gravity.TOP | Gravity.LEFT);
						lp.leftMargin = rootLeft;
						lp.rightMargin = rootRight;
						delegate.decorGroup
								.addView(delegate.statusGuard, -1, lp);
					} else if (delegate.statusGuard != null) {
						// Keep the status guard's size in line with the margins.
						final ViewGroup.MarginLayoutParams lp =
								(ViewGroup.MarginLayoutParams) delegate.statusGuard.getLayoutParams();
						// Params are reset only on a difference; a top margin going from 63 to 0
						// shrinks the guard to height 0, and the guard is never removed.
						if (lp.height != mlp.topMargin ||
								lp.leftMargin != rootLeft ||
								lp.rightMargin != rootRight) {
							lp.height = mlp.topMargin;
							lp.leftMargin = rootLeft;
							lp.rightMargin = rootRight;
							delegate.statusGuard
									.setLayoutParams(lp);
						}
					}

					showStatusGuard = delegate.statusGuard != null;

					// Colour is picked only while the guard is not visible, so a change of the
					// light status bar flag applies after the guard has been hidden again.
					if (showStatusGuard && delegate.statusGuard.getVisibility() != View.VISIBLE) {
						// Light status bar gets the light guard color
						delegate.statusGuard.setBackgroundColor((delegate.statusGuard.getWindowSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0
								? ContextColors.getColor(context, R.color.abc_decor_view_status_guard_light)
								: ContextColors.getColor(context, R.color.abc_decor_view_status_guard));
					}

					if (! delegate.keepTopInset && showStatusGuard) {
						newTopInset = 0;		// The status guard takes the top inset.
					}
				} else if (mlp.topMargin != 0) {
					// A hidden target loses only its top margin; showStatusGuard stays false, so
					// the guard is hidden below.
					changed = true;
					mlp.topMargin = 0;
				}

				if (changed) {
					delegate.insetsTargetView.setLayoutParams(mlp);
				}
			}
		}
		// Runs on every call, so the guard is hidden whenever the target is missing, lacks margin
		// params or is not shown.
		if (delegate.statusGuard != null) {
			delegate.statusGuard.setVisibility(showStatusGuard ? View.VISIBLE : View.GONE);
		}

		// With an incoming top of 63 consumed by the guard, the insets are rebuilt as (left, 0,
		// right, bottom).
		if (topInset != newTopInset) {
			final int left = insets.getLeft();
			final int right = insets.getRight();
			final int bottom = insets.getBottom();
			final InsetsBuilderBase builder = new InsetsBuilder(insets);
			builder.setSystemWindowInsets(InsetBounds.of(left, newTopInset, right, bottom));
			insets = builder.build();
		}

		final WindowInsets unwrapped = insets.toWindowInsets();
		if (unwrapped != null) {
			// A result that differs from the input is rewrapped; otherwise the possibly rebuilt
			// insets are returned.
			final WindowInsets applied = InsetsDispatcher.onApplyWindowInsets(v, unwrapped);
			if (! applied.equals(unwrapped)) {
				insets = InsetsCompat.toInsetsCompat(applied, v);
			}
		}
		return insets;
	}
	public DecorCallback(final ActionBarOverlay delegate, final int kind) {
		this.kind = kind;
		this.delegate = delegate;
	}
	public final int kind;
	public final ActionBarOverlay delegate;
}
