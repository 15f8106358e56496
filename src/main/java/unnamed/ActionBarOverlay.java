package unnamed;

/** What BackCallbackForwarder kind 0 hands a back event to. */
public interface ActionBarOverlay {
    void onBackPressed();
}
