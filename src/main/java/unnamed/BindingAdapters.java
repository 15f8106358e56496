/*
 * Static view setters called by generated bindings. Where a setter checks the old value, a rebind
 * with an unchanged value leaves the view untouched.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/** The attribute setters the bindings call. */
public final class BindingAdapters {
    public static void setText(TextView view, CharSequence text) {
        // TextUtils.equals compares contents and treats two nulls as equal, so equal text is not
        // set again.
        if (!android.text.TextUtils.equals(view.getText(), text)) view.setText(text);
    }

    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** State 5 hides the sheet. */
    public static void setBottomSheetState(View sheet, int state) {
        // The behavior state is set first, then visibility follows it: state 5 gives GONE, any
        // other state VISIBLE.
        BottomSheetBehavior.from(sheet).setStateInternal(state);
        sheet.setVisibility(state == 5 ? View.GONE : View.VISIBLE);
    }

    /** Replaces the toolbar's menu when its resource changed; 0 leaves it empty. */
    public static void setMenu(Toolbar toolbar, int oldMenu, Object oldListener, int newMenu, Object newListener) {
        // Equal ids return before clear, so rebinding the same resource keeps the current items.
        // The two listener arguments are not read here.
        if (oldMenu == newMenu) return;
        toolbar.getMenu().clear();
        if (newMenu != 0) toolbar.inflateMenu(newMenu);
    }
}
