// Stand-in for androidx.appcompat (not served by any registry): only the members this app calls, over android.widget.Toolbar.
package androidx.appcompat.widget;

import android.content.Context;

public class Toolbar extends android.widget.Toolbar {
    public final unnamed.MenuProviderRegistry O = new unnamed.MenuProviderRegistry();
    public unnamed.MenuClickCallback Q;

    public Toolbar(final Context context) { super(context); }

    /** collapses the expanded action view */
    public void u() { collapseActionView(); }
}
