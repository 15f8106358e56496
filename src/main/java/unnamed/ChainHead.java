/*
 * Plain mutable record of one chain walk: the end widgets, the visible and match-constraint
 * widgets, their weights, counts and flags. It has no logic, so whoever fills it keeps the fields
 * consistent.
 */
package unnamed;

import java.util.ArrayList;

/** A chain head of the chain solver: the walk's cached results. */
public class ChainHead {
    public ConstraintWidget first, firstVisibleWidget, last, lastVisibleWidget, head, firstMatchConstraintWidget, lastMatchConstraintWidget;
    public ArrayList<ConstraintWidget> weightedMatchConstraintsWidgets;
    public int widgetsCount, widgetsMatchCount, orientation;
    public float totalWeight;
    public boolean isRtl, hasUndefinedWeights, hasDefinedWeights, hasComplexMatchWeights, defined;
}
