/*
 * A popup runnable whose behavior depends on kind. Kind 0 hides the drop-down list's selection and
 * requests a relayout. Any other kind shows the popup again when the list cannot display all its
 * items.
 */
package unnamed;

public final class PopupTask implements Runnable
{
    public final int kind;
    public final ListPopupWindowBase popup;
    
    public PopupTask(final ListPopupWindowBase popup, final int kind) {
        this.kind = kind;
        this.popup = popup;
    }
    
    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                final ListPopupWindowBase popup = this.popup;
                final DropDownList dropDownList = popup.dropDownList;
                // The popup is shown again only when the list is attached, has more items than
                // visible children, and its child count is within maxItems.
                if (dropDownList != null && dropDownList.isAttachedToWindow() && dropDownList.getCount() > dropDownList.getChildCount() && dropDownList.getChildCount() <= popup.maxItems) {
                    popup.popupWindow.setInputMethodMode(2);
                    popup.show();
                }
                return;
            }
            case 0: {
                final DropDownList dropDownList2 = this.popup.dropDownList;
                if (dropDownList2 != null) {
                    dropDownList2.setListSelectionHidden(true);
                    dropDownList2.requestLayout();
                }
                return;
            }
        }
    }
}
