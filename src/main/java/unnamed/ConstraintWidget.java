/*
 * Plain state of one widget in the chain solver, read as public fields by the chain code;
 * subclasses supply j.
 */
package unnamed;

/** A layout widget of the chain solver (ActivityResultHelper.applyChainConstraints): the fields it reads. */
public abstract class ConstraintWidget {
    /**
     * Array fields have no initializer and stay null until assigned, so reading one earlier throws
     * NullPointerException.
     */
    public ConstraintWidget[] nextChainWidget, listNextMatchConstraintsWidget;
    public ConstraintAnchor[] listAnchors;
    public int visibility, matchConstraintDefaultWidth, matchConstraintDefaultHeight, matchConstraintMinWidth, matchConstraintMaxWidth, matchConstraintMinHeight, matchConstraintMaxHeight, horizontalChainStyle, verticalChainStyle;
    public int[] listDimensionBehaviors, resolvedMatchConstraintDefault;
    public float[] weight;
    public boolean[] isInBarrier;
    public float horizontalBiasPercent, verticalBiasPercent;

    public abstract void j(int dimension);
}
