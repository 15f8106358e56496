package unnamed;

public final class StateTracker {

    public LifecycleState state;
    public PairListener observers;

    public final void dispatchEvent(Request response, final LifecycleEvent event) {
        final LifecycleState newState = event.targetState();
        final LifecycleState oldState = state;
        // Hold the lower of both states while the observer handles the event
        final LifecycleState pendingState = newState.compareTo(oldState) < 0 ? newState: oldState;

        state = pendingState;
        observers.accept(response, event);
        // If accept throws, state is left at the lower of the two values.
        state = newState;
    }
}
