package unnamed;

/** One of AppStateTracker's shared states (postponed, foreground, critical, foreground service), told apart by identity. */
public final class FixedAppState extends AppState {

    /**
     * working goes to AppState as given; instances compare by identity, not value.
     */
    public FixedAppState(final boolean working) {
        super(working);
    }
}
