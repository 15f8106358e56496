/*
 * Paints an action bar container's background by drawing the drawables the container holds,
 * picking them from the container's flags at each call. Only the container reference is kept, so
 * draw and getOutline see the container's fields as they are when called.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.ActionBarContainer;

public final class ActionBarBackgroundDrawable extends Drawable {
    public final ActionBarContainer mContainer;

    public ActionBarBackgroundDrawable(ActionBarContainer container) {
        super();
        mContainer = container;
    }

    @Override
    public final void draw(Canvas canvas) {
        // When split, only the split background is drawn.
        ActionBarContainer mActionBarContainer = this.mContainer;
        if (mActionBarContainer.o) {
            if (mActionBarContainer.n != null) {
                mActionBarContainer.n.draw(canvas);
            }
        } else {
            // l is drawn before m, so m paints over l when both exist and p is set.
            if (mActionBarContainer.l != null) {
                mActionBarContainer.l.draw(canvas);
            }
            if (mActionBarContainer.m != null && mActionBarContainer.p) {
                mActionBarContainer.m.draw(canvas);
            }
        }
    }

    @Override
    public final void setAlpha(int alpha) {
        // No-op
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        // No-op
    }

    @Override
    public final int getOpacity() {
        // UNKNOWN makes no claim about translucency, since the pixels come from whichever child
        // drawables get drawn.
        return PixelFormat.UNKNOWN;
    }

    @Override
    public final void getOutline(Outline outline) {
        // Takes the same branch as draw, but outside the o case only l supplies the outline; m
        // never does, and a null child leaves the outline untouched.
        ActionBarContainer mActionBarContainer = this.mContainer;
        if (mActionBarContainer.o) {
            if (mActionBarContainer.n != null) {
                mActionBarContainer.n.getOutline(outline);
            }
        } else {
            if (mActionBarContainer.l != null) {
                mActionBarContainer.l.getOutline(outline);
            }
        }
    }
}
