/*
 * Animator update listener whose constructor picks one of two behaviours. Kind 0 copies the
 * animated float into the target view's alpha on each frame. Any other kind invalidates the parent
 * of the adapter's hosted view on each frame.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class ValueUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public ValueUpdateListener(AlphaAnimationTarget outer) {
        this.kind = 0;
        this.target = outer;
    }

    public ValueUpdateListener(CallbackAdapter adapter, View container) {
        this.kind = 1;
        this.target = adapter;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (this.kind) {
            case 0: {
                // The animator must produce Float values, or this cast throws ClassCastException.
                final float alpha = (Float) animation.getAnimatedValue();
                ((AlphaAnimationTarget) (this.target)).view.setAlpha(alpha);
                return;
            }
            default: {
                final View group = (View) ((HostedView) ((CallbackAdapter) this.target).host).view.getParent();
                group.invalidate();
                return;
            }
        }
    }
}
