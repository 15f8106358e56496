/*
 * Has only two setters; each implementation decides how the callback and the title reach its
 * Window.
 */
package unnamed;

import android.view.Window;

/**
 * Lets a host set its window's callback and title.
 */
public interface WindowHost
{
    void setWindowCallback(final Window.Callback callback);
    
    void setWindowTitle(final CharSequence title);
}
