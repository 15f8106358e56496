/*
 * RunCallback bound to one fragment. onRun only calls getClass on it, which throws
 * NullPointerException if the fragment is null.
 */
package unnamed;

public final class FragmentCallback implements RunCallback {
    public final androidx.fragment.app.Fragment target;

    public FragmentCallback(androidx.fragment.app.Fragment target) {
        this.target = target;
    }

    @Override // unnamed.RunCallback
    public final void onRun() {
        this.target.getClass();
    }
}
