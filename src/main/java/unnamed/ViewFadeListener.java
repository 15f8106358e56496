/*
 * Sets the visibility of two views at the edges of a fade animation, with fadeIn choosing whether
 * this happens when the animation starts or when it ends.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class ViewFadeListener extends AnimatorListenerAdapter {
   public final boolean fadeIn;
   public final View fadingOutView;
   public final View fadingInView;

   public ViewFadeListener(boolean fadeIn, View fadingOutView, View fadingInView) {
      super();
      this.fadeIn = fadeIn;
      this.fadingOutView = fadingOutView;
      this.fadingInView = fadingInView;
   }

   @Override
   public final void onAnimationEnd(Animator animator) {
      // Without fadeIn, at the end the first view becomes INVISIBLE (4) and the second becomes
      // fully opaque and VISIBLE (0).
      if(!this.fadeIn) {
         this.fadingOutView.setVisibility(4);
         View view = this.fadingInView;
         view.setAlpha(1.0F);
         view.setVisibility(0);
      }

   }

   @Override
   public final void onAnimationStart(Animator animator) {
      // With fadeIn, at the start the first view is made VISIBLE and the second is made
      // transparent and INVISIBLE, so it begins hidden.
      if(this.fadeIn) {
         this.fadingOutView.setVisibility(0);
         View view = this.fadingInView;
         view.setAlpha(0.0F);
         view.setVisibility(4);
      }

   }
}
