package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennotix.greenify.R;

/**
 * The guide's last page: checks for root on a thread (taken as not rooted after 5 s), sets the
 * working mode from the answer; next ends the guide.
 */
public final class SetupGuidePage extends SetupWizardFragment {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable pendingCallback = new RootCheckTask(this, 0);

    @Override public final int getLayoutResourceId() { return R.layout.guide_root_check; }

    @Override public final String getScreenName() { return "Guide.RootCheck"; }

    @Override public final View B(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = super.B(inflater, container, savedInstanceState);
        // Next stays disabled until update gives an answer.
        setNextEnabled(false);
        // The 5000 ms fallback covers a check that never answers.
        handler.postDelayed(pendingCallback, 5000);
        // The root check blocks, so it runs on its own thread and never on the main one.
        new Thread(new RootCheckTask(this, 1)).start();
        return view;
    }

    public final void update(final boolean rooted) {
        // The answer may arrive after the page has left its activity. It is dropped then.
        if (getActivity() == null) return;
        PackageChecker.setRootMode(getActivity(), rooted);
        ((TextView) wizardLayout.findViewById(R.id.guide_root_state)).setText(rooted ? R.string.guide_root_granted : R.string.guide_root_not_granted);
        setNextEnabled(true);
    }

    @Override public final void onNavigateNext() {
        // Saved before finishing, so the state is stored even as the activity goes away.
        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putInt("wizardState", 20).apply();
        getActivity().finish();
    }
}
