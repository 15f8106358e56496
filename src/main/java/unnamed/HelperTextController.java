/*
 * Manages the caption row under a TextInputLayout: helper text, error text and extra indicator
 * views. Indicators go into a horizontal row created on first use. That row holds a weighted frame
 * for caption views of kind 0 or 1, with other views appended after it. Caption display states are
 * 0 for none, 1 for helper and 2 for error. captionState is the state shown and captionDisplayed
 * the state wanted. updateCaptionViewsVisibility moves between two states, either at once or
 * through fade and slide animators, then has the layout refresh.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.rennotix.greenify.R;

import java.util.ArrayList;

public final class HelperTextController {
    public ColorStateList errorTextColor;
    public Typeface typeface;
    public LinearLayout indicatorArea;
    /**
     * Views added by addIndicator minus those removed; reaching 0 in removeIndicator hides the
     * row.
     */
    public int indicatorsAdded;
    public FrameLayout captionArea;
    public Animator captionAnimator;
    /**
     * Display state currently shown (0 none, 1 helper, 2 error); the shown code assigns it
     * directly only in the non-animated path of updateCaptionViewsVisibility.
     */
    public int captionState;
    /**
     * Target display state with the same codes; it differs from captionState while a change has
     * not been applied yet.
     */
    public int captionDisplayed;
    public CharSequence helperText;
    public boolean helperEnabled;
    public StyledTextView helperTextView;
    public CharSequence helperContentDescription;
    public int helperTextAppearance;
    public int helperLiveRegion;
    public ColorStateList helperTextColor;
    public CharSequence errorText;
    public boolean errorEnabled;
    public StyledTextView errorView;
    public int errorTextAppearance;
    public final Context context;
    public final TextInputLayout textInputLayout;
    public final float captionTranslationY;
    public final int showDuration;
    public final int fadeInDuration;
    public final int fadeOutDuration;
    public final TimeInterpolator fastOutSlowInInterpolator;
    public final TimeInterpolator linearOutSlowInInterpolator;
    public final TimeInterpolator linearInterpolator;

    public HelperTextController(TextInputLayout textInputLayout) {
        this.context = textInputLayout.getContext();
        this.textInputLayout = textInputLayout;
        // Offset a caption starts from when it slides in; the slide animator runs from its
        // negative up to 0.
        this.captionTranslationY = context.getResources().getDimensionPixelSize(R.dimen.design_textinput_caption_translate_y);
        // Each duration is resolved from a theme motion attribute through ThemeAttrs, with 217 or
        // 167 ms passed as the default.
        this.showDuration = ThemeAttrs.resolveDuration(context, R.attr.motionDurationShort4, 217);
        this.fadeInDuration = ThemeAttrs.resolveDuration(context, R.attr.motionDurationMedium4, 167);
        this.fadeOutDuration = ThemeAttrs.resolveDuration(context, R.attr.motionDurationShort4, 167);
        this.fastOutSlowInInterpolator = ThemeAttrs.resolveInterpolator(context, R.attr.motionEasingEmphasizedDecelerateInterpolator, Interpolators.DECELERATE);
        LinearInterpolator linearInterpolator = Interpolators.LINEAR;
        // Both fade interpolators default to linear; the decelerate default applies only to the
        // slide.
        this.linearOutSlowInInterpolator = ThemeAttrs.resolveInterpolator(context, R.attr.motionEasingEmphasizedDecelerateInterpolator, linearInterpolator);
        this.linearInterpolator = ThemeAttrs.resolveInterpolator(context, R.attr.motionEasingLinearInterpolator, linearInterpolator);
    }

    /**
     * Builds the row and its caption frame together on the first call. The frame gets width 0 and
     * weight 1, so it fills whatever space other indicators leave. Kinds 0 and 1 go into the frame
     * and make it visible; any other kind is appended to the row at wrap size.
     */
    public final void addIndicator(TextView view, int i) {
        if (this.indicatorArea == null && captionArea == null) {
            Context context = this.context;
            indicatorArea = new LinearLayout(context);
            indicatorArea.setOrientation(0);
            TextInputLayout textInputLayout = this.textInputLayout;
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the row spans the whole
            // layout.
            textInputLayout.addView(indicatorArea, -1, -2);
            captionArea = new FrameLayout(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -2, 1.0F);
            indicatorArea.addView(captionArea, params);
            // Padding is matched to the edit text only once it exists; adjustIndicatorPadding can
            // be called again later.
            if (textInputLayout.getEditText() != null) {
                adjustIndicatorPadding();
            }
        }
        if (i != 0 && i != 1) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
            indicatorArea.addView(view, params);
        } else {
            captionArea.setVisibility(0);
            captionArea.addView(view);
        }
        // 0 is View.VISIBLE; the row is shown whenever any indicator is added, and the counter
        // goes up by one.
        indicatorArea.setVisibility(0);
        indicatorsAdded++;
    }

    /**
     * No-op until both the row and the edit text exist. Otherwise start and end copy the edit
     * text's padding so captions line up with its text, unless large fonts swap in fixed
     * dimensions. Bottom padding is always 0.
     */
    public final void adjustIndicatorPadding() {
        if (indicatorArea != null) {
            TextInputLayout textInputLayout = this.textInputLayout;
            if (textInputLayout.getEditText() != null) {
                View editText = textInputLayout.getEditText();
                Context context = this.context;
                // Larger font scales use dedicated caption paddings.
                boolean largeFont = CommonUtils.isFontScaleLarge(context);
                int paddingStart = editText.getPaddingStart();
                int start = largeFont
                        ? context.getResources().getDimensionPixelSize(R.dimen.material_helper_text_font_1_3_padding_horizontal)
                        : paddingStart;
                int defaultTop = context.getResources().getDimensionPixelSize(R.dimen.material_helper_text_default_padding_top);
                int top = largeFont
                        ? context.getResources().getDimensionPixelSize(R.dimen.material_helper_text_font_1_3_padding_top)
                        : defaultTop;
                int paddingEnd = editText.getPaddingEnd();
                indicatorArea.setPaddingRelative(start, top,
                        largeFont
                        ? context.getResources().getDimensionPixelSize(R.dimen.material_helper_text_font_1_3_padding_horizontal)
                        : paddingEnd,
                        0);
            }
        }
    }

    public final void cancelCaptionAnimation() {
        Animator animator = this.captionAnimator;
        if (animator != null) {
            animator.cancel();
        }
    }

    /**
     * Adds animators only for the view whose state is the source or target, and only if its
     * caption kind is enabled. The incoming view fades to alpha 1 over fadeInDuration; the
     * outgoing one fades to 0 over fadeOutDuration. E.g. helper to error (from 1, to 2): helper
     * fades out at once, while error waits fadeOutDuration, then fades in and slides down. From 0
     * there is neither delay nor slide.
     */
    public final void createCaptionAnimators(ArrayList list, boolean enabled, TextView view, int state, int from, int to) {
        if (view != null && enabled && (state == to || state == from)) {
            boolean showing = to == state;
            float alpha = showing ? 1.0F : 0.0F;
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, new float[]{alpha});
            int fadeOut = this.fadeOutDuration;
            animator.setDuration(showing ? (long) fadeInDuration : fadeOut);
            animator.setInterpolator(showing ? linearOutSlowInInterpolator : linearInterpolator);
            // The delay lets the outgoing caption finish fading before the new one appears;
            // nothing is showing when from is 0, so no wait is needed.
            if (state == to && from != 0) {
                animator.setStartDelay(fadeOut);
            }
            list.add(animator);
            if (to == state && from != 0) {
                ObjectAnimator translation = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, new float[]{-captionTranslationY, 0.0F});
                translation.setDuration(showDuration);
                translation.setInterpolator(fastOutSlowInInterpolator);
                translation.setStartDelay(fadeOut);
                list.add(translation);
            }
        }
    }

    /**
     * Maps a display state to its view: 1 helper, 2 error, anything else null.
     */
    public final TextView getCaptionViewFromDisplayState(int i) {
        if (i != 1) {
            if (i != 2) {
                return null;
            }
            return this.errorView;
        }
        return this.helperTextView;
    }

    public final void hideHelperText() {
        this.helperText = null;
        // Any running caption animation is stopped before a new transition is computed.
        cancelCaptionAnimation();
        // If helper text is showing, the target falls back to error when error is enabled and
        // non-empty, else to none; otherwise the target stays as is.
        if (this.captionState == 1) {
            if (this.errorEnabled && !TextUtils.isEmpty(this.errorText)) {
                this.captionDisplayed = 2;
            } else {
                this.captionDisplayed = 0;
            }
        }
        // Passing "" as the comparison text makes a helper view with any text count as changed.
        updateCaptionViewsVisibility(this.captionState, this.captionDisplayed, shouldAnimateCaptionView(this.helperTextView, ""));
    }

    /**
     * Kinds 0 and 1 are removed from the caption frame when it exists, and other kinds from the
     * row. Returns early if no row was ever created.
     */
    public final void removeIndicator(TextView view, int i) {
        ViewGroup area = this.indicatorArea;
        if (area == null) {
            return;
        }
        ViewGroup captionArea;
        if ((i == 0 || i == 1) && (captionArea = this.captionArea) != null) {
            captionArea.removeView(view);
        } else {
            area.removeView(view);
        }
        int remaining = --indicatorsAdded;
        View indicatorArea = this.indicatorArea;
        // GONE (8) hides the row and frees its space once the last indicator is removed.
        if (remaining == 0) {
            indicatorArea.setVisibility(8);
        }
    }

    /**
     * Animates only when the layout is laid out and enabled and something differs: the state, a
     * missing view, or the view's text.
     */
    public final boolean shouldAnimateCaptionView(TextView view, CharSequence charSequence) {
        View layout = this.textInputLayout;
        return layout.isLaidOut() && layout.isEnabled()
                && (this.captionDisplayed != this.captionState || view == null || !TextUtils.equals(view.getText(), charSequence));
    }

    /**
     * Equal states return at once and skip even the layout refresh.
     */
    public final void updateCaptionViewsVisibility(int from, int to, boolean animate) {
        if (from == to) {
            return;
        }
        // The set is kept in captionAnimator so cancelCaptionAnimation can stop it, and
        // CaptionAnimatorListener receives both states and their views.
        if (animate) {
            AnimatorSet set = new AnimatorSet();
            this.captionAnimator = set;
            ArrayList list = new ArrayList<>();
            createCaptionAnimators(list, errorEnabled, errorView, 2, from, to);
            createCaptionAnimators(list, helperEnabled, helperTextView, 1, from, to);
            UiUtils.playTogether(set, list);
            TextView fromView = getCaptionViewFromDisplayState(from);
            TextView toView = getCaptionViewFromDisplayState(to);
            CaptionAnimatorListener listener = new CaptionAnimatorListener(this, to, fromView, from, toView);
            set.addListener(listener);
            set.start();
        } else if (from != to) {
            // Without animation the target view is shown fully opaque and the source hidden with
            // INVISIBLE (4), which keeps its space. Helper text is cleared when leaving state 1.
            if (to != 0) {
                View view = getCaptionViewFromDisplayState(to);
                if (view != null) {
                    view.setVisibility(0);
                    view.setAlpha(1.0F);
                }
            }
            if (from != 0) {
                TextView view = getCaptionViewFromDisplayState(from);
                if (view != null) {
                    view.setVisibility(4);
                    if (from == 1) {
                        view.setText(null);
                    }
                }
            }
            this.captionState = to;
        }
        // These layout calls run after both the animated and the immediate path.
        TextInputLayout textInputLayout = this.textInputLayout;
        textInputLayout.r();
        textInputLayout.u(animate, false);
        textInputLayout.x();
    }
}
