// Stand-in for androidx.fragment's Fragment (served as an AAR, androidx.fragment:fragment; its classes don't fit: the app calls Fragment by its shrunk name b, with N, L(), B(), j(), W()): only the members this app calls (obfuscated names as called), over android.app.Fragment.
package androidx.fragment.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import unnamed.HostActivity;

public class b extends android.app.Fragment {
    /** the view B built */
    public View N;
    /** set by L() (the called-through flag) */
    public boolean L;

    /** onCreateView */
    public View B(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) { return null; }

    /** onResume */
    public void L() { L = true; }

    /** getActivity */
    public final HostActivity j() { return (HostActivity) getActivity(); }

    /** startActivity */
    public final void W(final Intent intent) { startActivity(intent); }

    @Override public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return N = B(inflater, container, savedInstanceState);
    }

    /**
     * An L() override that skips super goes unnoticed; androidx throws there.
     */
    @Override public void onResume() {
        super.onResume();
        L();
    }
}
