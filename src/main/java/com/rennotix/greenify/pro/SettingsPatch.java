/*
 * Sets up the same kind of feature patch, aimed at the "com.android.settings" package with a
 * single feature class.
 */
package com.rennotix.greenify.pro;

import unnamed.AccessibilityItems;
import unnamed.FeaturePatch;

/**
 * Places to hack into settings
 */
public class SettingsPatch extends FeaturePatch {

	public SettingsPatch() { super(featureClasses, "com.android.settings", "com.rennotix.greenify", "features"); }

	public static final Class<?>[] featureClasses = new Class[] {
			AccessibilityItems.class
	};

}
