package unnamed;

// Library internal (transition) named by ConfigDispatcher and TransitionPauseListener.
public class Transition {}
