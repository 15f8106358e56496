package unnamed;

import com.rennotix.greenify.R;

/** Explains what automated hibernation needs; next goes to the root check. */
public final class AutomatedHibernationSetupFragment extends SetupWizardFragment {
    @Override public final int getLayoutResourceId() { return R.layout.guide_automated_hibernation; }

    @Override public final String getScreenName() { return "Guide.AutomatedHibernation"; }

    /**
     * A new SetupGuidePage is made on each press, so it starts with no prior state.
     */
    @Override public final void onNavigateNext() { FragmentNavigator.show(j(), new SetupGuidePage()); }
}
