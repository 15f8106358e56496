// Stand-in for androidx.appcompat's Toolbar (served as an AAR, androidx.appcompat:appcompat, whose class has these members, package-private,
// and needs androidx.core and its own R and resources, which this build doesn't make): only the members this app calls, over
// android.widget.Toolbar, whose collapseActionView() the app calls.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Toolbar extends android.widget.Toolbar {
    public final unnamed.MenuProviderRegistry mMenuHostHelper = new unnamed.MenuProviderRegistry();
    /**
     * No menu click reaches this listener here, unlike in the library.
     */
    public unnamed.MenuClickCallback mOnMenuItemClickListener;

    public Toolbar(final Context context) { super(context); }

    public Toolbar(final Context context, final AttributeSet attrs) { super(context, attrs); }
}
