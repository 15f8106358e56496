package unnamed;

// Library internal (transition listener) named by ConfigDispatcher and TransitionPauseListener.
public interface TransitionListener {
    void onTransitionStart(Transition transition);
    void onTransitionEvent(Transition transition);
    void onTransitionEnd(Transition transition);
    void onTransitionCancel(Transition transition);
    /**
     * Pause and resume take no transition, unlike the other callbacks.
     */
    void onTransitionPause();
    void onTransitionResume();
}
