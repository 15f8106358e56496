package unnamed;

/** Called when it is run (FragmentCallback). */
public interface RunCallback {
    /**
     * Called with no arguments when run; returns nothing.
     */
    void onRun();
}
