/*
 * Extends ConstraintWidget with one array of ChainHead per orientation, each paired with an int
 * count kept apart from the array's length.
 */
package unnamed;

/** The widget container of the chain solver: its chain heads per orientation. */
public abstract class ConstraintWidgetContainer extends ConstraintWidget {
    public int horizontalChainsSize, verticalChainsSize;
    public ChainHead[] horizontalChainsArray, verticalChainsArray;
}
