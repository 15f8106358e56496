// Stand-in for androidx.fragment's FragmentManager (not served by any registry): the type the app's BaseFragmentActivity returns; the members are d's.
package androidx.fragment.app;

public class FragmentManager extends d {
    public FragmentManager(final android.app.FragmentManager manager) { super(manager); }
}
