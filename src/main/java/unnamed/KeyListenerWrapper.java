/*
 * Wraps another KeyListener so that delete and forward-delete presses can first remove a span at
 * the cursor. Only onKeyDown adds behavior, and every other call goes straight to the wrapped
 * listener.
 */
package unnamed;

import android.text.Editable;
import android.text.method.KeyListener;
import android.text.method.MetaKeyKeyListener;
import android.view.KeyEvent;
import android.view.View;

public final class KeyListenerWrapper implements KeyListener {
  public final KeyListener delegate;

  public final MetaKeyState metaStateFlags;

  public KeyListenerWrapper(KeyListener delegate) {
    MetaKeyState state = new MetaKeyState(13);
    this.delegate = delegate;
    this.metaStateFlags = state;
  }

  @Override
  public final void clearMetaKeyState(View view, Editable editable, int states) {
    this.delegate.clearMetaKeyState(view, editable, states);
  }

  @Override
  public final int getInputType() {
    return this.delegate.getInputType();
  }

  @Override
  public final boolean onKeyDown(View view, Editable editable, int keyCode, KeyEvent event) {
    // The last argument to deleteSpanAtCursor is false for the DEL key and true for FORWARD_DEL;
    // any other key is left unhandled here.
    boolean handled;
    // 67 is KEYCODE_DEL, 112 is KEYCODE_FORWARD_DEL
    if(keyCode == 67) {
      handled = SharedHelper.deleteSpanAtCursor(editable, event, false);
    } else if(keyCode == 112) {
      handled = SharedHelper.deleteSpanAtCursor(editable, event, true);
    } else {
      handled = false;
    }

    // After the wrapper consumes a key itself, meta state such as a one-shot shift is reset, as
    // the platform does after its own keypress.
    if(handled) {
      MetaKeyKeyListener.adjustMetaAfterKeypress(editable);
    }

    // When span deletion handled the key, the delegate never sees it; otherwise the delegate
    // decides.
    return handled || this.delegate.onKeyDown(view, editable, keyCode, event);
  }

  @Override
  public final boolean onKeyOther(View view, Editable editable, KeyEvent event) {
    return this.delegate.onKeyOther(view, editable, event);
  }

  @Override
  public final boolean onKeyUp(View view, Editable editable, int keyCode, KeyEvent event) {
    return this.delegate.onKeyUp(view, editable, keyCode, event);
  }
}
