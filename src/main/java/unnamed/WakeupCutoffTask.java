package unnamed;

/** A cut-off whose result SwitchConsumer's default (unused) kind reports to its CutoffManager. */
public final class WakeupCutoffTask {
    /**
     * The observer is fixed, and results go only to it.
     */
    public WakeupCutoffTask(final CutoffManager observer) { this.observer = observer; }

    public final CutoffManager observer;
}
