/*
 * Reports whether the paint's typeface can draw the given string, by forwarding to Paint.hasGlyph.
 */
package unnamed;

import android.graphics.Paint;

public abstract class PaintUtils {
   public static boolean hasGlyph(Paint paint, String string) {
      return paint.hasGlyph(string);
   }
}
