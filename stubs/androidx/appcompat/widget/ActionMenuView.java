// Stand-in for androidx.appcompat's ActionMenuView (served as an AAR, androidx.appcompat:appcompat, whose class has these fields, package-private,
// and needs androidx.core and its own R and resources, which this build doesn't make): only the members this app calls, over android.widget.ActionMenuView.
package androidx.appcompat.widget;

import android.content.Context;

public class ActionMenuView extends android.widget.ActionMenuView {
    /** the menu builder's callback */
    public unnamed.MenuListener mMenuBuilderCallback;
    /** the item click handler */
    public unnamed.ItemClickHandler mOnMenuItemClickListener;

    /**
     * Only the one-argument constructor; the library's class also takes an AttributeSet.
     */
    public ActionMenuView(final Context context) { super(context); }
}
