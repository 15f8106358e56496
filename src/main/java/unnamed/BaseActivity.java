/*
 * Makes a new androidx Toolbar the activity's action bar during onCreate and wraps it in a
 * SupportActionBar for subclasses. Title changes, Up navigation and action bar menu events are
 * then rerouted. A title set through the toolbar state wins over the window title, Up goes through
 * onSupportNavigateUp, and action bar menu open and close events are also reported under id 108.
 */
package unnamed;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.Menu;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;

/** Activity with a toolbar as its action bar, placed above the content. */
public class BaseActivity extends HostActivity {

    @Override protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Toolbar toolbar = new Toolbar(this);
        // The toolbar is inserted into the content frame's parent at the content's own index,
        // which moves the content one place later among its siblings.
        final ViewGroup content = findViewById(android.R.id.content);
        ((ViewGroup) content.getParent()).addView(toolbar, ((ViewGroup) content.getParent()).indexOfChild(content),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setActionBar(toolbar);
        final ToolbarState state = new ToolbarState();
        state.toolbar = toolbar;
        state.title = toolbar.getTitle();
        state.displayOptions = ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_USE_LOGO;     // Show title, home and logo, as a toolbar starts
        // supportActionBar stays null until here, so onTitleChanged calls made earlier in onCreate
        // go straight to super.
        supportActionBar = new SupportActionBar(this, state);
        getActionBar().setDisplayHomeAsUpEnabled(false);
    }

    public final SupportActionBar getSupportActionBar() {
        return supportActionBar;
    }

    /** A title set on the toolbar's state stays: the window's title replaces it only while none is set, as in appcompat. */
    @Override protected void onTitleChanged(final CharSequence title, final int color) {
        if (supportActionBar == null || ! supportActionBar.decorToolbar.titleSet) super.onTitleChanged(title, color);
    }

    /** Up finishes this activity unless a subclass handles it. */
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Routing here means a subclass overrides only onSupportNavigateUp to change Up for both
     * paths.
     */
    @Override public boolean onNavigateUp() {
        return onSupportNavigateUp();
    }

    /** The action bar's menu opening is reported as appcompat's support action bar reports it, with id 108. */
    @Override public boolean onMenuOpened(final int featureId, final Menu menu) {
        // The nested call passes featureId 108, which fails this check, so it only reaches super;
        // super therefore runs twice, once with 108 and once with the original id.
        if (featureId == Window.FEATURE_ACTION_BAR) onMenuOpened(108, menu);
        return super.onMenuOpened(featureId, menu);
    }

    /** The action bar's menu closing, likewise with id 108. */
    @Override public void onPanelClosed(final int featureId, final Menu menu) {
        // As in onMenuOpened, the nested call with 108 skips the check, so super.onPanelClosed
        // runs for both ids.
        if (featureId == Window.FEATURE_ACTION_BAR) onPanelClosed(108, menu);
        super.onPanelClosed(featureId, menu);
    }

    private SupportActionBar supportActionBar;
}
