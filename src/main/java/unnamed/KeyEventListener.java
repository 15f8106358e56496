/*
 * A single-method callback that takes a KeyEvent and returns a boolean from handleKeyEvent.
 */
package unnamed;

import android.view.KeyEvent;

public interface KeyEventListener {
    boolean handleKeyEvent(KeyEvent keyEvent);
}
