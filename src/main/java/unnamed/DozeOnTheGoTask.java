package unnamed;

/** Doze on the go: steps the idle state from the start, past the motion check. */
public final class DozeOnTheGoTask extends StepIdleTask {
    public DozeOnTheGoTask() { super(0); }
}
