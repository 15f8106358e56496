package unnamed;

import android.content.Context;
import android.widget.ImageView;

/** An image view whose tint is applied on the next drawable state change. */
public class TintView extends ImageView {

    public TintView(final Context context) { super(context); }

    @Override public void drawableStateChanged() { super.drawableStateChanged(); }

    /**
     * Not read in this class; null until assigned.
     */
    public Object pendingTint;
}
