package unnamed;

import com.rennotix.greenify.R;

/** Attribute sets read by the theme checks. */
public final class Styleables {

    /** 0: a text appearance, 1: enforce a Material theme, 2: enforce a text appearance */
    public static final int[] THEME_ENFORCEMENT = {android.R.attr.textAppearance, R.attr.enforceMaterialTheme, R.attr.enforceTextAppearance};
}
