/*
 * Builds views either by class name through reflection or directly as tinted widget subclasses.
 * createView looks up the public (Context, AttributeSet) constructor, caches it in a static map
 * shared by all instances, and invokes it with the instance's constructorArgs array.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.rennotix.greenify.R;

import java.lang.reflect.Constructor;

/** Creates views by class name, caching their constructors. */
public class ViewInflater {

	public final View createView(final Context context, String viewTag, final String prefix) {
		// The cache key is the bare tag, so a tag resolved once with one prefix reuses that
		// constructor for any later prefix.
		Constructor<? extends View> constructor = (Constructor<? extends View>) CONSTRUCTOR_CACHE.getOrDefault(viewTag, null);
		try {
			if (constructor == null) {
				final String name = prefix != null ? prefix.concat(viewTag) : viewTag;
				// The class is loaded without running its static initializer, and asSubclass
				// rejects classes that are not Views.
				Class<? extends View> viewClass = Class.forName(name, false, context.getClassLoader()).asSubclass(View.class);
				constructor = viewClass.getConstructor(CONSTRUCTOR_SIGNATURE);
				CONSTRUCTOR_CACHE.put(viewTag, constructor);
			}
			constructor.setAccessible(true);
			// Arguments come from constructorArgs; the context parameter serves only as the class
			// loader source.
			return constructor.newInstance(constructorArgs);
		} catch (final Exception e) {
			// Return null and let the caller fall back
			return null;
		}
	}

	public TintedTextView createTextView(final Context context, final AttributeSet attrs) {
		return new TintedTextView(context, attrs);
	}

	public TintedButton createButton(final Context context, final AttributeSet attrs) {
		// Buttons and checkboxes pass their theme style attribute as the default style; the other
		// widgets use two-argument constructors.
		return new TintedButton(context, attrs, R.attr.buttonStyle);
	}

	public TintedCheckBox createCheckBox(final Context context, final AttributeSet attrs) {
		return new TintedCheckBox(context, attrs, R.attr.checkboxStyle);
	}

	public TintedEditText createEditText(final Context context, final AttributeSet attrs) {
		return new TintedEditText(context, attrs);
	}

	public TintedSpinner createSpinner(final Context context, final AttributeSet attrs) {
		return new TintedSpinner(context, attrs);
	}

	public final Object[] constructorArgs = new Object[2];

	public static final String[] CLASS_PREFIXES =
			{"android.widget.", "android.view.", "android.webkit."};

	public static final int[] ON_CLICK_ATTRS = new int[]{
			android.R.attr.onClick
	};

	public static final Class<?>[] CONSTRUCTOR_SIGNATURE = new Class<?>[]{
			Context.class,
			AttributeSet.class
	};

	public static final CompactMap CONSTRUCTOR_CACHE = new CompactMap();
}
