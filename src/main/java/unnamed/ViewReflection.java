/*
 * Looks up, once at class load, View's attach-info field and the stable and content inset fields
 * of View.AttachInfo through reflection, making them accessible. reflectionReady is true only when
 * all three lookups succeed. On failure, any field found before it stays set and the rest stay
 * null.
 */
package unnamed;

import android.view.View;

import java.lang.reflect.Field;

public abstract class ViewReflection {

	public static final Field attachInfoField;
	public static final Field stableInsetsField;
	public static final Field contentInsetsField;
	public static final boolean reflectionReady;

	static {
		boolean ready = false;

		Field attach = null;
		Field stable = null;
		Field content = null;
		try {
			attach = View.class.getDeclaredField("mAttachInfo");
			attach.setAccessible(true);
			final Class<?> attachClazz = Class.forName("android.view.View$AttachInfo");
			stable = attachClazz.getDeclaredField("mStableInsets");
			stable.setAccessible(true);
			content = attachClazz.getDeclaredField("mContentInsets");
			content.setAccessible(true);
			ready = true;
		} catch (final ReflectiveOperationException ignored) { ignored.getMessage(); }

		attachInfoField = attach;
		stableInsetsField = stable;
		contentInsetsField = content;
		reflectionReady = ready;
	}
}
