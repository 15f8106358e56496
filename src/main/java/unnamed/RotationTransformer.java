/*
 * Rotates the bounds by start times fraction and shifts them along x by that same product.
 */
package unnamed;

public final class RotationTransformer extends AppUtils {
  @Override
  public final void updateBounds(Bounds out, float start, float fraction) {
    out.rotate(start * fraction, 180.0f, 90.0f);
    double sin = Math.sin(Math.toRadians(90.0f));
    double fractionValue = (double) fraction;
    double startValue = (double) start;
    // sin 90° is 1 and sin 0° is 0, so start 10 with fraction 0.5 translates by (5, 0).
    out.translate((float) (sin * fractionValue * startValue), (float) (Math.sin(Math.toRadians(0.0f)) * fractionValue * startValue));
  }
}
