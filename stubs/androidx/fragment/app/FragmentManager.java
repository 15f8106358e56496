// Stand-in for androidx.fragment's FragmentManager (served as an AAR, androidx.fragment:fragment; its class lacks the members of the shrunk d that the app calls): the type the app's BaseFragmentActivity returns; the members are d's.
package androidx.fragment.app;

public class FragmentManager extends d {
    public FragmentManager(final android.app.FragmentManager manager) { super(manager); }
}
