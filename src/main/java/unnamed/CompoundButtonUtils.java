/*
 * Static accessor that returns a CompoundButton's button drawable straight from the platform
 * getter.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.CompoundButton;

public abstract class CompoundButtonUtils {

  public static Drawable getCompoundButtonDrawable(CompoundButton button) {
    return button.getButtonDrawable();
  }
}
