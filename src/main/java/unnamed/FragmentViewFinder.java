/*
 * Looks up views by id inside a fragment's root view. getViewAt throws IllegalStateException while
 * the fragment has no view, so calling hasContent first avoids it.
 */
package unnamed;

import android.view.View;

public final class FragmentViewFinder extends AppUtils {

	public FragmentViewFinder(androidx.fragment.app.Fragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public View getViewAt(final int id) {
        androidx.fragment.app.Fragment fragment = this.fragment;
		View view = fragment.mView;
		if (view == null)
			throw new IllegalStateException(StringUtils.concatWithObject("Fragment ", fragment, " does not have a view"));
		return view.findViewById(id);
	}

	@Override
	public boolean hasContent() {
		return fragment.mView != null;
	}

    public final androidx.fragment.app.Fragment fragment;
}
