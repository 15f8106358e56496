/*
 * Reads theme values for elevation overlays from the context once, at construction: whether
 * overlays are enabled, the overlay, accent and surface colors, and the screen density. Missing
 * theme attributes fall back to false and to color 0.
 */
package unnamed;

import android.content.Context;

import com.rennotix.greenify.R;

public final class ElevationOverlayParams {
  public final boolean enabled;

  /** The theme's elevation overlay color ({@code ?attr/elevationOverlayColor}). */
  public final int overlayColor;

  /** The theme's elevation overlay accent color ({@code ?attr/elevationOverlayAccentColor}). */
  public final int accentColor;

  /** The theme's surface color ({@code ?attr/colorSurface}). */
  public final int surfaceColor;

  /** The context's screen density. */
  public final float density;

  public ElevationOverlayParams(Context context) {
    boolean shouldApplyOverlay =
        Arguments.resolveBoolean(
            context, R.attr.elevationOverlayEnabled, false
        );

    int elevationOverlayColor =
        Preconditions.resolveColor(context, R.attr.elevationOverlayColor, 0);

    int elevationOverlayAccentColor =
        Preconditions.resolveColor(context, R.attr.elevationOverlayAccentColor, 0);

    int surfaceColor =
        Preconditions.resolveColor(context, R.attr.colorSurface, 0);
    // Density is captured once; later configuration changes are not reflected in this instance.
    float density = context.getResources().getDisplayMetrics().density;
    this.enabled = shouldApplyOverlay;
    this.overlayColor = elevationOverlayColor;
    this.accentColor = elevationOverlayAccentColor;
    this.surfaceColor = surfaceColor;
    this.density = density;
  }

  /**
   * Evaluates to 5, since Math.round rounds 5.1 down.
   */
  public static final int DEFAULT_ELEVATION = (int) Math.round(5.1000000000000005);
}
