package unnamed;

/** The widget container of the chain solver: its chain heads per orientation. */
public abstract class ConstraintWidgetContainer extends ConstraintWidget {
    public int z0, A0;
    public ChainHead[] C0, B0;
}
