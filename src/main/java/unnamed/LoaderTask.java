/*
 * Loads a font through TypefaceLoader when called, either passing failures up to the caller or
 * turning them into a result.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Callable;

public final class LoaderTask implements Callable {
   public final int kind;
   public final String name;
   public final Context context;
   public final LoadOptions options;
   public final int style;

   public LoaderTask(final String name, final Context context, final LoadOptions options, final int style, final int type) {
      this.kind = type;
      this.name = name;
      this.context = context;
      this.options = options;
      this.style = style;
   }

   @Override
   public final Object call() {
      FontResult result;
      // Kind 0 lets any exception from loadFont reach the caller; every other kind catches any
      // Throwable and returns a FontResult with code -3.
      switch (kind) {
         case 0:
            return TypefaceLoader.loadFont(this.name, this.context, this.options, this.style);
         default:
            try {
               result = TypefaceLoader.loadFont(this.name, this.context, this.options, this.style);
            } catch (Throwable e) {
               result = new FontResult(-3);
            }
      }

      return result;
   }
}
