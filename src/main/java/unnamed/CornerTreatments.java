/*
 * Holds the four corner shapes of a shape, plus a shared zero-size corner constant.
 */
package unnamed;

public final class CornerTreatments
{
    public static final FixedCornerSize ZERO_SIZE;
    public final CornerShape topLeft;
    public final CornerShape topRight;
    public final CornerShape bottomRight;
    public final CornerShape bottomLeft;
    
    static {
        ZERO_SIZE = new FixedCornerSize(0.0f);
    }
    
    /**
     * The parameter order is topLeft, bottomRight, topRight, bottomLeft, which differs from the
     * field order, so callers must pass arguments in this order.
     */
    public CornerTreatments(final CornerShape topLeft, final CornerShape bottomRight, final CornerShape topRight, final CornerShape bottomLeft) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomLeft = bottomLeft;
        this.bottomRight = bottomRight;
    }
}
