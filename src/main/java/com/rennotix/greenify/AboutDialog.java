package com.rennotix.greenify;

import android.app.Activity;
import android.os.Bundle;

import unnamed.AboutFragment;

/** The About screen: shows AboutFragment, which loads the preferences named by the intent's "xml" extra. */
public class AboutDialog extends Activity {

	@Override protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A restored activity already gets its fragment back from the fragment manager; replacing
		// it again would throw away that restored fragment.
		if (savedInstanceState == null)
			getFragmentManager().beginTransaction().replace(android.R.id.content, new AboutFragment()).commit();
	}
}
