package unnamed;

// Library internal (constraint layout widget) named only by SharedHelper's unused cases.
public class ViewNode {

    /**
     * Two entries each, one per dimension.
     */
    public int[] dimensionBehaviors = new int[2];
    public int[] matchConstraintDefaults = new int[2];
    public float dimensionRatio;
    public boolean hasBaseline;
    public int minWidth;
    public int minHeight;
    private int width;
    private int height;
    private int baselineDistance;

    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public void setWidth(final int width) { this.width = width; }
    public void setHeight(final int height) { this.height = height; }
    /**
     * The value is only stored; nothing in this class reads it back.
     */
    public void setBaselineDistance(final int distance) { baselineDistance = distance; }
}
