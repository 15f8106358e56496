// Stand-in for androidx.appcompat's ActionMenuView (served as an AAR, androidx.appcompat:appcompat; its class doesn't fit: the app sets the shrunk fields
// D and I, which it lacks): only the members this app calls, over android.widget.ActionMenuView.
package androidx.appcompat.widget;

import android.content.Context;

public class ActionMenuView extends android.widget.ActionMenuView {
    /** the menu builder's callback */
    public unnamed.MenuListener D;
    /** the item click handler */
    public unnamed.ItemClickHandler I;

    public ActionMenuView(final Context context) { super(context); }
}
