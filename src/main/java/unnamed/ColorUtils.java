/*
 * Static helpers for packed ARGB ints: alpha compositing of one color over another, replacing the
 * alpha byte, and converting CIE XYZ values to sRGB. compositeColors first computes the combined
 * alpha, then passes it to compositeComponent for each channel. The class also declares an untyped
 * per-thread slot.
 */
package unnamed;

import android.graphics.Color;

/** Color conversion and composition utilities. */
public abstract class ColorUtils {

  /** Composite two potentially translucent colors over each other and returns the result. */
  public static int compositeColors(int fg, int bg) {
    int bgAlpha = Color.alpha(bg);
    int fgAlpha = Color.alpha(fg);
    // Combined alpha uses over-compositing in integer math, e.g. alphas of 128 and 128 give 255 -
    // 127*127/255 = 255 - 63 = 192, and a fully opaque background always gives 255.
    int a = 0xFF - (((0xFF - fgAlpha) * (0xFF - bgAlpha)) / 0xFF);

    int r = compositeComponent(Color.red(fg), fgAlpha, Color.red(bg), bgAlpha, a);
    int g = compositeComponent(Color.green(fg), fgAlpha, Color.green(bg), bgAlpha, a);
    int b = compositeComponent(Color.blue(fg), fgAlpha, Color.blue(bg), bgAlpha, a);

    return Color.argb(a, r, g, b);
  }

  /** Set the alpha component of {@code color} to be {@code alpha}. */
  public static int setAlphaComponent(int color, int alpha) {
    if (alpha < 0 || alpha > 255) {
      throw new IllegalArgumentException("alpha must be between 0 and 255.");
    }
    // Keeps the low 24 RGB bits and puts alpha in the top byte, e.g. 0xFF112233 with alpha 0x80
    // gives 0x80112233.
    return (color & 0x00ffffff) | (alpha << 24);
  }

  public static int compositeComponent(
      int fgC, int fgA, int bgC, int bgA, int a) {
    // a is 0 only when both inputs are fully transparent; returning 0 avoids division by zero.
    if (a == 0) {
      return 0;
    }
    // Integer division truncates, e.g. fg red 255 at alpha 128 over bg red 0 at alpha 255 with a =
    // 255 gives 255*255*128 / (255*255) = 128.
    return ((0xFF * fgC * fgA) + (bgC * bgA * (0xFF - fgA))) / (a * 0xFF);
  }

  /**
   * Convert XYZ to an RGB color, gamma corrected.
   */
  public static int xyzToRgb(double x, double y, double z) {
    // Standard XYZ-to-linear-sRGB matrix; the inputs are on a 0 to 100 scale, hence the division
    // by 100 below.
    double r = (x *  3.2406) + (y * -1.5372) + (z * -0.4986);
    double g = (x * -0.9689) + (y *  1.8758) + (z *  0.0415);
    double b = (x *  0.0557) + (y * -0.2040) + (z *  1.0570);

    r /= 100;
    g /= 100;
    b /= 100;

    // sRGB transfer curve: a linear segment up to 0.0031308 and a 1/2.4 power curve above it.
    r = (r > 0.0031308) ? (1.055 * Math.pow(r, 1 / 2.4) - 0.055) : 12.92 * r;
    g = (g > 0.0031308) ? (1.055 * Math.pow(g, 1 / 2.4) - 0.055) :
        12.92 * g;
    b = (b > 0.0031308) ? (1.055 * Math.pow(b, 1 / 2.4) - 0.055) :
        12.92 * b;

    // Out-of-gamut inputs can round below 0 or above 255, which the clamp below handles.
    int red = (int) Math.round(r * 255);
    int green = (int) Math.round(g * 255);
    int blue = (int) Math.round(b * 255);

    // Clamp the RGB range.
    red = red < 0 ? 0 : Math.min(red, 255);
    green = green < 0 ? 0 : Math.min(green, 255);
    blue = blue < 0 ? 0 : Math.min(blue, 255);

    return Color.rgb(red, green, blue);
  }

  public static final ThreadLocal TLS = new ThreadLocal();
}
