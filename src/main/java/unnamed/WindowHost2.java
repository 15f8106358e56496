package unnamed;

import android.view.Window;

/**
 * Lets a host set its window's callback and title.
 */
public interface WindowHost2
{
    void setWindowCallback(final Window.Callback p0);
    
    void setWindowTitle(final CharSequence p0);
}
