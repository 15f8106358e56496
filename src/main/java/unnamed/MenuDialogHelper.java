/*
 * Ties a menu shown as a dialog to its list presenter. Clicking an item runs the menu action for
 * the adapter item at that position, dismissing the dialog closes the presenter's menu, and a
 * tracked MENU or BACK key press closes both the menu and the dialog. The menu, dialog and
 * listPresenter fields are set from outside and must be non-null before the dialog's callbacks
 * fire.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

/** Dialog menu helper */
public final class MenuDialogHelper implements DialogInterface.OnKeyListener,
        DialogInterface.OnClickListener, DialogInterface.OnDismissListener, NavigationListener {
    public MenuBuilder menu;
    public DialogHolder dialog;
    public ListPresenter listPresenter;

    @Override
    public final void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        // Dismisses when all menus close or when the closing menu is this one, so another menu
        // closing alone keeps the dialog open.
        if (allMenusAreClosing || menu == this.menu) {
            DialogHolder dialog = this.dialog;
            if (dialog != null) dialog.dismiss();
        }
    }

    @Override
    public boolean canHandle(MenuBuilder navigator) { return false; }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ListPresenter presenter = listPresenter;
        // The adapter is made on the first click; which = 2 picks the third item.
        if (presenter.adapter == null) presenter.adapter = new MenuAdapter(presenter);
        MenuItemImpl item = presenter.adapter.getItem(which);
        menu.performItemAction(item, null, 0);
    }

    @Override public final void onDismiss(DialogInterface dialog) {  listPresenter.onCloseMenu(menu, true); }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        MenuBuilder menu = this.menu;
        // A key down with no repeat starts tracking through the decor view's dispatcher state so
        // that the matching key up can be recognised; a repeated down, or a missing window or
        // state, falls through to shortcut handling.
        if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                Window window = this.dialog.getWindow();
                if (window != null) {
                    View decor = window.getDecorView();
                    if (decor != null) {
                        KeyEvent.DispatcherState state = decor.getKeyDispatcherState();
                        if (state != null) {
                            state.startTracking(event, this);
                            return true;
                        }
                    }
                }
            } else if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
                Window window = this.dialog.getWindow();
                if (window != null) {
                    View decor = window.getDecorView();
                    if (decor != null) {
                        KeyEvent.DispatcherState state = decor.getKeyDispatcherState();
                        // Only an up event whose down was tracked closes the menu and dismisses
                        // the dialog; an untracked up falls through to shortcut handling.
                        if (state != null && state.isTracking(event)) {
                            menu.close(true);
                            dialog.dismiss();
                            return true;
                        }
                    }
                }
            }
        }
        // Fall back to the menu's shortcut handling.
        return menu.performShortcut(keyCode, event, 0);
    }
}
