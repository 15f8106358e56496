/*
 * Links an anchor to the anchor it connects to, its widget and its solver variable; subclasses
 * supply the margin.
 */
package unnamed;

/** An anchor of a chain-solver widget: its target, owner and solver variable. */
public abstract class ConstraintAnchor {
    public ConstraintAnchor target;
    public ConstraintWidget owner;
    public SolverVariable solverVariable;

    public abstract int getMargin();
}
