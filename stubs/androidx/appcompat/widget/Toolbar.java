// Stand-in for androidx.appcompat's Toolbar (served as an AAR, androidx.appcompat:appcompat; its class doesn't fit: the app calls it by shrunk names,
// u(), O and Q, which it lacks): only the members this app calls, over android.widget.Toolbar.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Toolbar extends android.widget.Toolbar {
    public final unnamed.MenuProviderRegistry O = new unnamed.MenuProviderRegistry();
    public unnamed.MenuClickCallback Q;

    public Toolbar(final Context context) { super(context); }

    public Toolbar(final Context context, final AttributeSet attrs) { super(context, attrs); }

    /** collapses the expanded action view */
    public void u() { collapseActionView(); }
}
