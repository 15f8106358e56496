/*
 * Base for per-view properties that use a native View API from sdkVersion upward and, on older
 * versions, keep the value in a view tag under key. On the older path, setValue writes only when
 * isValidValue accepts the change. It makes sure the view has an accessibility delegate wrapper,
 * stores the tag and sends an accessibility change notification.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import java.nio.ByteBuffer;
import java.util.WeakHashMap;

// The same fields serve both readShort (buffer as ByteBuffer) and the view tag accessors (buffer as Class).
public abstract class ViewPropertyHelper {
    public ViewPropertyHelper() {
        // The default constructor creates the shared MetaKeyState on first construction if none
        // exists yet, and the int constructor skips this step.
        if(MetaKeyState.sharedInstance == null) {
            MetaKeyState.sharedInstance = new MetaKeyState(25);
        }
    }

    public ViewPropertyHelper(int unused) {
    }

    public int readShort(int offset) {
        // Offsets at or past length read as 0; otherwise the short is read at sdkVersion plus
        // offset, so with sdkVersion 4 and offset 2 it reads index 6.
        return offset < this.length ? ((int)((ByteBuffer)this.buffer).getShort(this.sdkVersion + offset)) : 0;
    }

    public abstract Object getNativeValue(View view);

    public Object getValue(View view) {
        if(Build.VERSION.SDK_INT >= this.sdkVersion) {
            return this.getNativeValue(view);
        }
        Object tag = view.getTag(this.key);
        // No tag, or a tag that is not an instance of the stored class, yields null.
        return ((Class)this.buffer).isInstance(tag) ? tag : null;
    }

    public abstract boolean isValidValue(Object oldValue, Object newValue);

    public abstract void setNativeValue(View view, Object value);

    public void setValue(View view, Object value) {
        if(Build.VERSION.SDK_INT >= this.sdkVersion) {
            this.setNativeValue(view, value);
            return;
        }
        if(this.isValidValue(this.getValue(view), value)) {
            WeakHashMap viewMap = ViewCompatHelper.viewMap;
            View.AccessibilityDelegate delegate = AccessibilityDelegateAccess.getDelegate(view);
            AccessibilityDelegateWrapper wrapper = null;
            if(delegate != null) {
                // A delegate that is already a WrappedDelegate gives back its own wrapper, any
                // other delegate gets wrapped, and a view with no delegate gets a new empty
                // wrapper.
                wrapper = delegate instanceof WrappedDelegate ? ((WrappedDelegate)delegate).wrapper : new AccessibilityDelegateWrapper(delegate);
            }
            ViewCompatHelper.setAccessibilityDelegate(view, (wrapper == null ? new AccessibilityDelegateWrapper() : wrapper));
            view.setTag(this.key, value);
            ViewCompatHelper.notifyAccessibilityChanged(view, this.length);
        }
    }

    public int length;
    public Object buffer;
    public int sdkVersion;
    public int key;
}
