/*
 * Lets a plain class act as a list fragment by pairing it with a platform Fragment, Proxy, which
 * is what the fragment manager holds. Proxy forwards each lifecycle, menu and activity-result
 * callback to the paired object, and the object reaches its activity, context and intents back
 * through the proxy. A pairing is made either by the field initializer of a new instance or, when
 * the platform restores a Proxy, by Proxy.onCreate rebuilding the object by class name. Proxy
 * records the created view and clears the view and list fields when that view is destroyed, so
 * ensureList looks the ListView up again in each new view and reattaches any adapter given earlier
 * through setListAdapter.
 */
package unnamed;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list fragment; the platform fragment in {@link #proxy} is what the fragment manager adds, and it drives this
 * fragment's lifecycle and menu.
 */
public class StickyListFragment {

    /**
     * Holds the activity that Proxy.onCreate stores on every create, so after re-creation it
     * points at the new activity rather than the old one.
     */
    public static final class FragmentHost {
        public HostActivity activity;
    }

    /** The platform fragment that stands for this one in the fragment manager. */
    public static final class Proxy extends Fragment {
        /**
         * Leaves fragment null, which is what tells onCreate to rebuild the paired object from the
         * arguments.
         */
        public Proxy() {}
        Proxy(final StickyListFragment fragment) {
            this.fragment = fragment;
            // The platform makes a saved proxy again through the constructor above; onCreate then makes its fragment again by this name.
            final Bundle args = new Bundle();
            args.putString("fragment", fragment.getClass().getName());
            setArguments(args);
        }

        @Override public void onCreate(final Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The named class needs a public no-argument constructor; any reflective failure
            // becomes an IllegalStateException, and the create fails.
            if (fragment == null) try {
                fragment = (StickyListFragment) Class.forName(getArguments().getString("fragment")).getConstructor().newInstance();
                // The new instance's field initializer made a Proxy of its own that no manager
                // holds, so it is replaced by this one, the proxy actually added.
                fragment.proxy = this;
            } catch (final ReflectiveOperationException e) { throw new IllegalStateException(e); }
            // The cast throws ClassCastException if the hosting activity is not a HostActivity.
            fragment.host.activity = (HostActivity) getActivity();
            fragment.onCreate(savedInstanceState);
            // Set after the object's onCreate so a flag it sets there takes effect;
            // onActivityCreated repeats this so a change made there counts too.
            setHasOptionsMenu(fragment.hasOptionsMenu);
        }
        @Override public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle state) {
            return fragment.onCreateView(inflater, container, state);
        }
        @Override public void onViewCreated(final View view, final Bundle savedInstanceState) {
            // Stored before the hook runs so that onViewCreated can already call ensureList.
            fragment.fragmentView = view;
            fragment.onViewCreated(view);
        }
        @Override public void onActivityCreated(final Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            fragment.onActivityCreated(savedInstanceState);
            setHasOptionsMenu(fragment.hasOptionsMenu);
        }
        @Override public void onStart() { super.onStart(); fragment.onStart(); }
        @Override public void onResume() { super.onResume(); fragment.onResume(); }
        /**
         * On the way down the object's hook runs before the platform's own, the reverse of the
         * start path, so it still sees the fragment in its earlier state.
         */
        @Override public void onPause() { fragment.onPause(); super.onPause(); }
        @Override public void onStop() { fragment.onStop(); super.onStop(); }
        @Override public void onDestroy() { fragment.onDestroy(); super.onDestroy(); }
        @Override public void onDestroyView() {
            fragment.onDestroyView();
            // Without clearing these, ensureList would keep returning the ListView of a view that
            // is gone.
            fragment.fragmentView = null;
            fragment.listView = null;
            super.onDestroyView();
        }
        @Override public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) { fragment.onCreateOptionsMenu(menu, inflater); }
        @Override public void onPrepareOptionsMenu(final Menu menu) { fragment.onPrepareOptionsMenu(menu); }
        @Override public boolean onOptionsItemSelected(final MenuItem item) { return fragment.onOptionsItemSelected(item); }
        @Override public void onActivityResult(final int request, final int result, final Intent data) { fragment.onActivityResult(request, result, data); }

        StickyListFragment fragment;
    }

    /**
     * Null while the proxy is not attached; requireActivity turns that null into an exception.
     */
    public HostActivity getActivity() { return (HostActivity) proxy.getActivity(); }

    public final HostActivity requireActivity() {
        final HostActivity activity = getActivity();
        if (activity == null) throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        return activity;
    }

    public final Context getContext() { return proxy.getContext(); }
    public final Resources getResources() { return requireActivity().getResources(); }
    public final String getString(final int res) { return getResources().getString(res); }
    public final String getString(final int res, final Object... args) { return getResources().getString(res, args); }
    public final boolean isAdded() { return proxy.isAdded(); }
    public final boolean isHidden() { return proxy.isHidden(); }
    public final void startActivity(final Intent intent) { proxy.startActivity(intent); }
    public final void startActivityForResult(final Intent intent, final int request) { proxy.startActivityForResult(intent, request); }

    /** Finds the list in the view; throws IllegalStateException while there is no view yet. */
    public final void ensureList() {
        // Once found the list is cached; only onDestroyView resets it.
        if (listView != null) return;
        if (fragmentView == null) throw new IllegalStateException("Content view not yet created");
        final View list = fragmentView.findViewById(android.R.id.list);
        // The instanceof test also rejects null, when the view has no child with that id.
        if (! (list instanceof ListView)) throw new IllegalStateException("Content has no ListView with id android.R.id.list");
        listView = (ListView) list;
        // Applies an adapter set through setListAdapter before the list existed.
        if (listAdapter != null) listView.setAdapter(listAdapter);
    }

    public final void setListAdapter(final ListAdapter adapter) {
        // Kept even without a list, so ensureList can apply it later; null clears the adapter.
        listAdapter = adapter;
        if (listView != null) listView.setAdapter(adapter);
    }

    /**
     * The base hooks only set called, or return null or false, so the object gets no view and
     * handles no menu item unless these are overridden.
     */
    public void onCreate(final Bundle savedInstanceState) { called = true; }
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) { return null; }
    public void onViewCreated(final View view) {}
    public void onActivityCreated(final Bundle savedInstanceState) { called = true; }
    public void onStart() { called = true; }
    public void onResume() { called = true; }
    public void onPause() { called = true; }
    public void onStop() { called = true; }
    public void onDestroy() { called = true; }
    public void onDestroyView() { called = true; }
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {}
    public void onPrepareOptionsMenu(final Menu menu) {}
    public boolean onOptionsItemSelected(final MenuItem item) { return false; }
    public void onActivityResult(final int request, final int result, final Intent data) {}
    public Object getActivityCallbacks() { return null; }

    /**
     * Each new instance gets its own Proxy; a restored one has this field overwritten by
     * Proxy.onCreate.
     */
    public Proxy proxy = new Proxy(this);
    public final FragmentHost host = new FragmentHost();
    public boolean called;
    public boolean hasOptionsMenu;
    public View fragmentView;
    public ListView listView;
    public ListAdapter listAdapter;
}
