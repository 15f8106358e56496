// Stand-in for ShowcaseView (served as an AAR, com.github.amlcurran.showcaseview:library, but in package com.github.amlcurran.showcaseview
// and without the insertShowcaseView calls the app makes): only the members this app calls, over android.widget.FrameLayout.
package com.github.drabedor.showcaseview;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.drabedor.showcaseview.anim.AnimationUtils;

public class ShowcaseView extends FrameLayout implements View.OnClickListener {

    public interface OnShowcaseEventListener {
        void onShowcaseViewHide(ShowcaseView view);
    }

    public static class ConfigOptions {}

    public final View target;
    public final TextView title, detail;
    private OnShowcaseEventListener listener;

    /**
     * No highlight is drawn round target, and type and ConfigOptions go unused.
     */
    ShowcaseView(final Activity activity, final View target, final CharSequence title, final CharSequence detail) {
        super(activity);
        this.target = target;
        setBackgroundColor(0xCC000000);
        final LinearLayout texts = new LinearLayout(activity);
        texts.setOrientation(LinearLayout.VERTICAL);
        this.title = new TextView(activity);
        this.title.setText(title);
        this.title.setTextColor(Color.WHITE);
        this.detail = new TextView(activity);
        this.detail.setText(detail);
        this.detail.setTextColor(Color.WHITE);
        texts.addView(this.title);
        texts.addView(this.detail);
        addView(texts, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(this);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public static ShowcaseView insertShowcaseView(final View target, final Activity activity, final String title, final String detail, final ConfigOptions options) {
        return new ShowcaseView(activity, target, title, detail);
    }

    public static ShowcaseView insertShowcaseViewWithType(final int type, final int itemId, final Activity activity, final int titleRes, final int detailRes, final ConfigOptions options) {
        return new ShowcaseView(activity, activity.findViewById(itemId), activity.getText(titleRes), activity.getText(detailRes));
    }

    public void setOnShowcaseEventListener(final OnShowcaseEventListener listener) {
        this.listener = listener;
    }

    /** Tapping the showcase fades it out; the listener hears of it when it is gone. */
    @Override public void onClick(final View v) {
        AnimationUtils.fadeOut(this, () -> {
            ((ViewGroup) getParent()).removeView(this);
            if (listener != null) listener.onShowcaseViewHide(this);
        }).start();
    }
}
