package unnamed;

import android.content.res.Resources;
import android.widget.ThemedSpinnerAdapter;

import java.util.Objects;

/**
 * A helper class for {@link ThemedSpinnerAdapter}.
 */
public abstract class SpinnerThemeHelper {
  /**
   * Set new dropdown {@link android.content.res.Resources.Theme Theme} for {@link
   * ThemedSpinnerAdapter}.
   *
   * <p>If the given theme is same as the current theme, nothing will happen.
   */
  public static void setDropDownTheme(ThemedSpinnerAdapter adapter, Resources.Theme newTheme) {
    Resources.Theme currentDropdownTheme = adapter.getDropDownViewTheme();
    // Objects.equals also handles a null current or new theme. The adapter is updated only when
    // the theme actually changes.
    if (!Objects.equals(currentDropdownTheme, newTheme)) {
      adapter.setDropDownViewTheme(newTheme);
    }
  }
}
