package unnamed;

import android.view.View;
import android.view.ViewGroup;

/** A view leaving its container, and what is told when it is gone. */
public final class ViewTransitionHolder {

    public interface Finisher { void finish(); }

    public ViewGroup container;
    public View view;
    /**
     * Told once the view is gone. All three fields start null.
     */
    public Finisher helper;
}
