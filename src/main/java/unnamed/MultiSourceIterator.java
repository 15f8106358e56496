/*
 * Walks one of three sources with a shared index: kind 0 means an array, 1 a preference group, and
 * any other value a view group.
 */
package unnamed;

import android.preference.PreferenceGroup;
import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates the elements of an array, the preferences of a {@link PreferenceGroup} or the children of a {@link ViewGroup}.
 */
public final class MultiSourceIterator implements Iterator {

	@Override
	public final boolean hasNext() { switch (kind) {
		case 0: return index < ((Object[]) object_group).length;
		case 1: return index < ((PreferenceGroup) object_group).getPreferenceCount();
		default:
			return index < ((ViewGroup) object_group).getChildCount();
	}}

	@Override
	public final Object next() { switch (kind) {
		case 0:
			try {
				return ((Object[]) object_group)[index ++];
			} catch (final ArrayIndexOutOfBoundsException e) {
				// The index is stepped back so that a failed call leaves the iterator where it was
				// before the exception is thrown.
				-- index;
				throw new NoSuchElementException(e.getMessage()); }
		case 1: return ((PreferenceGroup) object_group).getPreference(index ++);
		default:
			// getChildAt returns null past the last child, and that null is turned into an
			// exception here.
			final View child = ((ViewGroup) object_group).getChildAt(index ++);
			if (child == null) throw new IndexOutOfBoundsException();
			return child;
	}}

	@Override
	public final void remove() { switch (kind) {
		case 0: throw new UnsupportedOperationException("Operation is not supported for read-only collection");
		case 1: final PreferenceGroup group = (PreferenceGroup) object_group;
			// Stepping the index back first removes the item last returned; e.g. after next
			// returned position 2, index is 3, the item at 2 is removed, and the item that moved
			// down into 2 comes next.
			group.removePreference(group.getPreference(-- index));
			break;
		default:
			((ViewGroup) object_group).removeViewAt(-- index);
	}}

	public MultiSourceIterator(final Object multiple_source, int kind) { this.kind = kind; object_group = multiple_source; }

	public int index;
	public final int kind;
	public final Object object_group;
}
