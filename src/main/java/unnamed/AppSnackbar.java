package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennotix.greenify.R;

/**
 * A brief message at the bottom of the screen, with an optional action. duration: -2 stays until dismissed,
 * -1 short, 0 long, otherwise milliseconds.
 */
public class AppSnackbar {

    public AppSnackbar(final View anchor, final CharSequence text, final int duration) {
        this.context = anchor.getContext();
        this.duration = duration;
        View parent = anchor;
        // Climbs to the activity's content frame, or to the topmost view if none is found.
        while (parent.getParent() instanceof View && ! (parent instanceof FrameLayout && parent.getId() == android.R.id.content))
            parent = (View) parent.getParent();
        this.parent = (ViewGroup) parent;
        final LinearLayout layout = new LinearLayout(context);
        layout.setBackgroundColor(0xFF323232);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        message = new TextView(context);
        message.setId(R.id.snackbar_text);
        message.setText(text);
        message.setTextColor(0xFFFFFFFF);
        // Padding is in pixels, not dp, so it looks smaller on dense screens.
        message.setPadding(48, 36, 48, 36);
        // Width 0 with weight 1: the text takes whatever room the action leaves.
        layout.addView(message, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        action = new Button(context);
        action.setVisibility(View.GONE);
        layout.addView(action);
        this.view = layout;
    }

    public final AppSnackbar setAction(final CharSequence text, final View.OnClickListener listener) {
        action.setText(text);
        action.setVisibility(View.VISIBLE);
        action.setOnClickListener(v -> {
            listener.onClick(v);
            // Pressing the action dismisses the message after the listener has run.
            dispatchDismiss(1);
        });
        return this;
    }

    public final void show() {
        // Posted to the main thread, so show may be called from any thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            // Added only once; a second show just starts another timer.
            if (view.getParent() == null)
                parent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            // -1 becomes 1500 ms and 0 becomes 2750 ms; any other value is taken as milliseconds.
            if (duration != -2) view.postDelayed(() -> dispatchDismiss(2), duration == -1 ? 1500 : duration == 0 ? 2750 : duration);
        });
    }

    /** Removes the message; event tells why (1 action, 2 timeout, 3 manual). */
    public final void dispatchDismiss(final int event) {
        // Already removed: a second dismiss, such as a timeout after an action, does nothing, so
        // onDismissed runs once.
        if (view.getParent() == null) return;
        parent.removeView(view);
        if (onDismissed != null) onDismissed.run();
    }

    public final Context context;
    public final View view;
    public int duration;
    public Runnable onDismissed;
    private final ViewGroup parent;
    private final TextView message;
    private final Button action;
}
