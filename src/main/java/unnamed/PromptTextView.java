package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.rennotix.greenify.utils.Dimmer;

/** The dimmer's prompt text, made in the dimmer's window context. */
public final class PromptTextView extends TextView {

    public PromptTextView(final Dimmer dimmer, final Context windowContext) {
        // The view's context is the window context, not the dimmer; the dimmer is only kept.
        super(windowContext);
        this.dimmer = dimmer;
    }

    public final Dimmer dimmer;
}
