package unnamed;

import android.view.View;
import android.view.ViewGroup;

/** A view leaving its container, and what is told when it is gone. */
public final class ViewTransitionHolder {

    public interface Finisher { void finish(); }

    public ViewTransitionHolder(final ViewGroup container, final View view, final Finisher helper) {
        this.container = container;
        this.view = view;
        this.helper = helper;
    }

    public final ViewGroup container;
    public final View view;
    public final Finisher helper;
}
