package unnamed;

import android.view.View;

public final class FragmentViewFinder extends AppUtils {

	public FragmentViewFinder(androidx.fragment.app.b fragment) {
        this.fragment = fragment;
    }

	@Override
	public View getViewAt(final int id) {
        androidx.fragment.app.b fragment = this.fragment;
		View view = fragment.N;
		if (view == null)
			throw new IllegalStateException(StringUtils.concatWithObject("Fragment ", fragment, " does not have a view"));
		return view.findViewById(id);
	}

	@Override
	public boolean hasContent() {
		return fragment.N != null;
	}

    public final androidx.fragment.app.b fragment;
}
