package unnamed;

/** An anchor of a chain-solver widget: its target, owner and solver variable. */
public abstract class ConstraintAnchor {
    public ConstraintAnchor f;
    public ConstraintWidget d;
    public SolverVariable i;

    public abstract int e();
}
