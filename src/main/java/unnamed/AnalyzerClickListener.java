package unnamed;

import android.content.Intent;
import android.view.View;

/** Kind 0 (the analyzer's button): hands the checked apps to the main screen, which greenifies them, and closes the analyzer. */
public final class AnalyzerClickListener implements View.OnClickListener {

    public AnalyzerClickListener(final AppAnalyzerFragment fragment, final int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override public final void onClick(final View view) {
        final HostActivity activity = fragment.requireActivity();
        // SINGLE_TOP delivers this to the main activity already on top instead of starting a
        // second copy; the hash names the instance that sent it.
        final Intent intent = new Intent("com.rennotix.greenify.action.GREENIFY").setClass(activity, activity.getClass())
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("activity_hash", System.identityHashCode(activity));
        // Each checked app becomes a true boolean extra keyed "pkg" or "pkg@serial".
        for (final AppEntry entry : fragment.getCheckedItems()) intent.putExtra(PackageUris.getPackageNameWithSerial(entry.uri), true);
        // The analyzer is popped before the main screen is started.
        activity.getFragments().popBackStack();
        activity.startActivity(intent);
    }

    public final AppAnalyzerFragment fragment;
    public final int kind;
}
