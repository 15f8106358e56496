/*
 * Draws a rounded corner as a quarter-circle arc, with radius size times interpolation, into a
 * PathRecorder. It records the arc as a drawing operation and as a matching shadow operation, then
 * moves the recorder's current point to the arc's end.
 */
package unnamed;

/** Corner treatment that draws a quarter-circle arc. */
public final class RoundedCornerTreatment extends AppUtils {
    public RoundedCornerTreatment() {
        super();
    }

    @Override public final void updateBounds(PathRecorder bounds, float interpolation, float size) {
        bounds.reset(size * interpolation, 180.0F, 90.0F);

        // The arc's bounding square spans 0 to 2r, where r is size times interpolation; size 8 and
        // interpolation 0.5 give a square 8 wide with radius 4.
        final float diameter = size * 2.0F * interpolation;
        final ArcOperation cornerBounds = new ArcOperation(0.0F, 0.0F, diameter, diameter);
        cornerBounds.startAngle = 180.0F;
        cornerBounds.sweepAngle = 90.0F;
        bounds.operations.add(cornerBounds);

        final ArcShadow arcShadowOp = new ArcShadow(cornerBounds);

        // A connecting shadow for heading 180 is added before the arc's shadow. The shadow angle
        // then becomes 270, the end of the 90° sweep that starts at 180.
        bounds.addConnectingShadowIfNecessary(180.0F);
        bounds.shadowOperations.add(arcShadowOp);
        bounds.currentShadowAngle = 270.0F;

        // Calculate the new current point.
        final float center = (0.0F + diameter) * 0.5F;
        final float radius = (diameter - 0.0F) / 2.0F;
        final double angle = 270.0F;
        // At 270°, cos is about 0 and sin is -1, so the end point is (r, 0); with radius 4 that is
        // (4, 0).
        bounds.endX = (float) Math.cos(Math.toRadians(angle)) * radius + center;
        bounds.endY = radius * (float) Math.sin(Math.toRadians(angle)) + center;
    }

    public RoundedCornerTreatment(int i) {}
}
