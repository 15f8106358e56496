package unnamed;

import android.view.View;
import android.widget.AutoCompleteTextView;

/** A dropdown end icon that follows whether its popup shows. */
public abstract class AlphaAnimationTarget {
    public abstract void setChecked(boolean checked);

    public View view;
    public AutoCompleteTextView autoCompleteTextView;
    public boolean popupShowing;
}
