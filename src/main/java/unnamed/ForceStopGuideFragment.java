/*
 * Setup guide screen for force stop. Moving on continues with a ForceStopCallback when usage stats
 * access is already granted, and goes directly to the next step otherwise.
 */
package unnamed;

public final class ForceStopGuideFragment extends SetupWizardFragment {
    @Override
    public final String getScreenName() {
        return "Guide.ForceStopExplanation";
    }

    @Override
    public final int getLayoutResourceId() {
        return com.rennotix.greenify.R.layout.guide_force_stop;
    }

    @Override
    public final void onNavigateNext() {
        HostActivity context = j();
        if (AppStateTracker.hasUsageStatsAccess(context)) {
            UiUtils.proceedWithCallback(context, new ForceStopCallback());
        } else {
            UiUtils.proceedDirectly(context);
        }
    }
}
