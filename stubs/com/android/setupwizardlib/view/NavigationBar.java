// Stand-in for setupwizardlib's NavigationBar (no registry here serves setupwizardlib, nor its successors setupcompat and setupdesign): only the members this app calls, over android.widget.LinearLayout.
package com.android.setupwizardlib.view;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

public class NavigationBar extends LinearLayout {

    public interface NavigationBarListener {
        void onNavigateBack();
        void onNavigateNext();
    }

    private final Button back, next;
    private NavigationBarListener listener;

    public NavigationBar(final Context context) {
        super(context);
        // Back has no text; setupwizardlib labels both buttons.
        back = new Button(context);
        next = new Button(context);
        next.setText(android.R.string.ok);
        addView(back);
        addView(next);
        back.setOnClickListener(v -> { if (listener != null) listener.onNavigateBack(); });
        next.setOnClickListener(v -> { if (listener != null) listener.onNavigateNext(); });
    }

    public void setNavigationBarListener(final NavigationBarListener listener) {
        this.listener = listener;
    }

    public Button getBackButton() { return back; }

    public Button getNextButton() { return next; }
}
