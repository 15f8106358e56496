/*
 * Resolves colors and color state lists from theme attributes, and derives a color's disabled
 * variant. resolveColor and resolveColorStateList share one static one-element attribute array,
 * rewriting its only slot before each lookup. getDisabledColor uses the state list when it is
 * stateful. Otherwise it scales the plain color's alpha by the theme's disabledAlpha.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

/**
 * Resolves theme colors, including their disabled variants.
 */
public abstract class ThemeColors {

	public static void checkViewClass(final View thiz, final Context context) {
		boolean found;
		TypedArray attributes;
		// The typed array is recycled in the finally block, whatever path the check takes.
		attributes = context.obtainStyledAttributes(Styleables.theme);
		try {
			found = attributes.hasValue(117);
			if (!found) {
				thiz.getClass().toString();
			}
			return;
		} finally {
			attributes.recycle();
		}
	}

	/**
	 * A negative attribute matches when the view is not enabled.
	 */
	public static final int[] disabledStateSet = new int[]{-android.R.attr.state_enabled};
	public static final int[] focusedStateSet = new int[]{android.R.attr.state_focused};
	public static final int[] pressedStateSet = new int[]{android.R.attr.state_pressed};
	public static final int[] checkedStateSet = new int[]{android.R.attr.state_checked};
	public static final int[] emptyStateSet = new int[0];
	/**
	 * Shared by every caller; each lookup overwrites slot 0 before passing the array to
	 * obtainStyledAttributes.
	 */
	public static final int[] attrBuffer = new int[1];
	/**
	 * One TypedValue per thread, created lazily and reused across calls to getDisabledColor.
	 */
	public static final ThreadLocal<TypedValue> typedValueCache = new ThreadLocal();

	/**
	 * Return the disabled color of the given theme attribute.
	 */
	public static int getDisabledColor(Context context, int colorResId) {
		ColorStateList csl = resolveColorStateList(context, colorResId);
		// A stateful list supplies its disabled entry and falls back to its default color when it
		// has none.
		if (csl != null && csl.isStateful()) {
			// If this is a color state list, get its disabled state color.
			return csl.getColorForState(disabledStateSet, csl.getDefaultColor());
		}
		final ThreadLocal<TypedValue> disabledAlphaValue = typedValueCache;
		TypedValue outValue = disabledAlphaValue.get();
		if (outValue == null) {
			outValue = new TypedValue();
			disabledAlphaValue.set(outValue);
		}
		context.getTheme().resolveAttribute(android.R.attr.disabledAlpha, outValue, true);
		// Read from the theme each call, so theme changes are picked up.
		final float disabledAlpha = outValue.getFloat();
		// Example: base alpha 255 and disabledAlpha 0.5 give Math.round(127.5) = 128 as the new
		// alpha; RGB stays the same.
		int baseColor = resolveColor(context, colorResId);

		// Use theme's disabled alpha value.
		return ColorUtils.setAlphaComponent(baseColor, Math.round(Color.alpha(baseColor) * disabledAlpha));
	}

	public static int resolveColor(Context context, int colorAttr) {
		attrBuffer[0] = colorAttr;

		TypedArray a = context.obtainStyledAttributes(null, attrBuffer);
		try {
			// Yields 0 when the attribute has no color value.
			return a.getColor(0, 0);
		} finally {
			a.recycle();
		}
	}

	// Intentional try/finally; there are early return paths here
	public static ColorStateList resolveColorStateList(Context context, int colorAttr) {
		attrBuffer[0] = colorAttr;

		TypedArray a = context.obtainStyledAttributes(null, attrBuffer);
		try {
			// A resource reference is loaded through ColorStateLists first; if that gives nothing,
			// the array's own state list is used, which is null for an undefined attribute.
			if (a.hasValue(0)) {
				final int resourceId = a.getResourceId(0, 0);
				if (resourceId != 0) {
					final ColorStateList stateList = ColorStateLists.load(context, resourceId);
					if (stateList != null) {
						return stateList;
					}
				}
			}
			return a.getColorStateList(0);
		} finally {
			a.recycle();
		}
	}
}
