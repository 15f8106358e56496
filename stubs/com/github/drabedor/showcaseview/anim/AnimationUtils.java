// Stand-in for ShowcaseView's AnimationUtils (the served com.github.amlcurran.showcaseview:library has no such class, nor this package): the fade-out the stand-in ShowcaseView uses, over android.animation.ObjectAnimator.
package com.github.drabedor.showcaseview.anim;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class AnimationUtils {

    public interface AnimationEndListener {
        void onAnimationEnd();
    }

    public static Animator fadeOut(final View view, final AnimationEndListener listener) {
        final ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).setDuration(300);
        animator.addListener(new AnimationEndAdapter(listener));
        return animator;
    }
}
