// Stand-in for Material (served as an AAR, com.google.android.material:material; its class doesn't fit: the app calls hide(fromUser) and
// show(fromUser), there package-private and with a visibility listener before the flag, and it needs androidx.appcompat, core, coordinatorlayout
// and its own R): only the members this app calls, over android.widget.ImageButton. Its art is a placeholder, so it shows
// its content description, the word of what it does, beside its image.
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {

    public FloatingActionButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        word.setColor(Color.BLACK);
        word.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    }

    /** after the checked items were cleared */
    public void hide() { hide(true); }

    /**
     * Always GONE and never animated, with fromUser ignored; the library animates and ends
     * INVISIBLE when fromUser is false.
     */
    public void hide(final boolean fromUser) { setVisibility(View.GONE); }

    public void show(final boolean fromUser) { setVisibility(View.VISIBLE); }

    @Override public void setContentDescription(final CharSequence description) { super.setContentDescription(description); requestLayout(); }

    /** Widens the button by the word's width. */
    @Override protected void onMeasure(final int widthSpec, final int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        final CharSequence text = getContentDescription();
        if (text != null) setMeasuredDimension(getMeasuredWidth() + (int) word.measureText(text, 0, text.length()), getMeasuredHeight());
    }

    /** The image in the button's left square, the word after it (or in the middle, without an image). */
    @Override protected void onDraw(final Canvas canvas) {
        final CharSequence text = getContentDescription();
        if (text == null) { super.onDraw(canvas); return; }
        canvas.save();
        // Shifts the centred image left: a button 56 high and 156 wide gives -50, moving the
        // image's centre from 78 to 28, the middle of the left square.
        canvas.translate((getHeight() - getWidth()) / 2f, 0);
        super.onDraw(canvas);
        canvas.restore();
        final float x = getDrawable() != null ? getHeight() * 3 / 4f : (getWidth() - word.measureText(text, 0, text.length())) / 2;
        canvas.drawText(text, 0, text.length(), x, (getHeight() - word.ascent() - word.descent()) / 2, word);
    }

    private final Paint word = new Paint(Paint.ANTI_ALIAS_FLAG);
}
