package unnamed;

/** An anchor of a chain-solver widget: its target, owner and solver variable. */
public abstract class Mb {
    public Mb f;
    public ConstraintWidget d;
    public vC i;

    public abstract int e();
}
