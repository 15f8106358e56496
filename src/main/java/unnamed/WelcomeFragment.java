package unnamed;

import com.rennotix.greenify.R;

/** The guide's first page; next explains force-stopping. */
public final class WelcomeFragment extends SetupWizardFragment {
    @Override public final int getLayoutResourceId() { return R.layout.guide_welcome; }

    /**
     * The name this page is reported under.
     */
    @Override public final String getScreenName() { return "Guide.Welcome"; }

    /**
     * Next always leads to the force-stop guide page.
     */
    @Override public final void onNavigateNext() { FragmentNavigator.show(j(), new ForceStopGuideFragment()); }
}
