/*
 * Shows a non-selectable preference whose summary text may span up to twenty lines.
 */
package com.rennotix.android.preference;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class WallOfTextPreference extends Preference {

	public WallOfTextPreference(Context context) {
		super(context);
	}

	public WallOfTextPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WallOfTextPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public WallOfTextPreference(final Context context, final AttributeSet attributeSet, final int defStyle, final int defStyleRes) {
		super(context, attributeSet, defStyle, defStyleRes);
	}

	@Override
	public final void onBindView(final View view) {
		super.onBindView(view);
		// The cast and setMaxLines assume the bound layout has a TextView with the platform
		// summary id; without one, findViewById returns null and this line throws.
		final TextView textView = (TextView) view.findViewById(android.R.id.summary);
		textView.setMaxLines(20);
		// Called on every bind, so the preference stays non-selectable whatever its attributes
		// set.
		setSelectable(false);
	}
}
