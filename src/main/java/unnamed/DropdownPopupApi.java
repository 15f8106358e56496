/*
 * Contract for a dropdown popup: showing and dismissing, adapter and background, offsets,
 * selection, and hint text. show takes a direction and an alignment value.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ListAdapter;

public interface DropdownPopupApi {

    public abstract void dismiss();

    public abstract boolean isShowing();

    public abstract void setAdapter(ListAdapter adapter);

    public abstract void setBackgroundDrawable(Drawable bg);

    public abstract void setVerticalOffset(int px);

    public abstract void setHorizontalOffset(int px);

    public abstract void show(int direction, int alignment);

    public abstract Drawable getBackground();

    public abstract CharSequence getHintText();

    public abstract void setSelection(int position);

    public abstract int getSelectedPosition();

    public abstract void setHintText(CharSequence hintText);

    public abstract int getHorizontalOffset();
}
