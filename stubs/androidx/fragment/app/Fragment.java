// Stand-in for androidx.fragment's Fragment (served as an AAR, androidx.fragment:fragment, which needs androidx.core, lifecycle,
// savedstate and activity beside it and hosts fragments in its own FragmentActivity, not the platform fragment manager the app's
// activities use): only the members this app calls, over android.app.Fragment. B(), L() and j() keep the shrunk names the app
// calls them by: their real names (onCreateView, onResume, getActivity) are the platform Fragment's own, which this one is built on.
package androidx.fragment.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import unnamed.HostActivity;

public class Fragment extends android.app.Fragment {
    /** the view B built */
    public View mView;
    /** set by L() (the called-through flag) */
    public boolean mCalled;

    /** onCreateView */
    public View B(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) { return null; }

    /** onResume */
    public void L() { mCalled = true; }

    /** getActivity */
    public final HostActivity j() { return (HostActivity) getActivity(); }

    @Override public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return mView = B(inflater, container, savedInstanceState);
    }

    /**
     * Unlike the library, nothing here checks mCalled afterwards, so an override of L() that skips
     * super goes unnoticed.
     */
    @Override public void onResume() {
        super.onResume();
        L();
    }
}
